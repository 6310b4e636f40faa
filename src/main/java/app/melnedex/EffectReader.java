package app.melnedex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import app.enchantments.EnchantmentConfig;
import eltalor.ae.api.EnchantActivateEvent;
import eltalor.ae.enchantments.utils.EnchantTrigger;
import eltalor.ae.lordarix.utils.EnchantType;
import eltalor.ae.nbt.NbtUtils;
import trade.libs.ArmorSlot;

/**
 * Reads the custom enchantments of an item that fire for one trigger: one entry each, with the
 * effect lines of the item's level.
 */
public class EffectReader {

    /**
     * Each entry skips one activation of that trigger for that player; remove(key, value) clears
     * it only when the trigger matches.
     */
    public static Map<UUID, EnchantTrigger> skippedActivations = new HashMap<>();

    private final ItemStack item;
    private final EnchantTrigger trigger;
    private final Player first;
    private final Player second;
    private final EnchantType slot;
    private final Player owner;
    private String[] placeholders = new String[0];

    public EffectReader(ItemStack item, EnchantTrigger trigger, Player first, Player second, EnchantType slot, Player owner) {
        this.item = item;
        this.trigger = trigger;
        this.first = first;
        this.second = second;
        this.slot = slot;
        this.owner = owner;
    }

    public EffectReader withPlaceholders(String[] placeholders) {
        this.placeholders = placeholders;
        return this;
    }

    public List<EffectEntry> getEffects() {
        List<EffectEntry> effects = new ArrayList<>();
        // Null or air gives an empty list.
        if (item == null || item.getType() == Material.AIR) return effects;
        // an item counts only in the slot it is worn in (armour) or in the hand (anything else)
        ArmorSlot worn = ArmorSlot.fromItem(item);
        if (slot != null && !slot.name().equals(worn == null ? EnchantType.HAND.name() : worn.name())) return effects;
        for (String name : NbtUtils.getEnchantments(item)) {
            EnchantmentConfig config = new EnchantmentConfig(name);
            // The trigger's name must be listed under "triggers".
            if (!config.getTargets().contains(trigger.name())) continue;
            int level = NbtUtils.getLevel(name, item);
            // lasting effects are applied and removed by the same read, so they are never left to chance
            if (trigger != EnchantTrigger.EFFECT_STATIC && trigger != EnchantTrigger.HELD
                    && Math.random() * 100 >= config.getChance(level)) continue;
            // Checked after the chance roll, so only a roll that passed uses up the skip.
            if (skippedActivations.remove(owner.getUniqueId(), trigger)) continue;
            EnchantActivateEvent event = new EnchantActivateEvent(name, level, first, second);
            Bukkit.getPluginManager().callEvent(event);
            // Any listener can veto the activation by cancelling the event.
            if (event.isCancelled()) continue;
            effects.add(new EffectEntry(EffectHandler.fill(config.getEffects(level), placeholders), level, name, level));
        }
        return effects;
    }
}
