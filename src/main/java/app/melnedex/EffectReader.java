package app.melnedex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import eltalor.ae.enchantments.utils.EnchantTrigger;
import eltalor.ae.lordarix.utils.EnchantType;

public class EffectReader {

    public static Map<UUID, EnchantTrigger> skippedActivations = new HashMap<>();

    public EffectReader(ItemStack item, EnchantTrigger trigger, Player first, Player second, EnchantType slot, Player owner) {
    }

    public EffectReader withPlaceholders(String[] placeholders) {
        return this;
    }

    public List<EffectEntry> getEffects() {
        return new ArrayList<>();
    }
}
