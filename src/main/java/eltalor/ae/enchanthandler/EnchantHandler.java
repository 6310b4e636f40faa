package eltalor.ae.enchanthandler;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

import eltalor.ae.enchantments.utils.EnchantTrigger;

public class EnchantHandler {

    private static int flowFlag = 1;
    private static int stateFlag;

    public EnchantHandler(ItemStack item, String name, int level, Event event, EnchantTrigger trigger, List effects) {
    }

    public EnchantHandler(ItemStack item, String name, int level, Event event, EnchantTrigger trigger, List effects, boolean remove) {
    }

    public EnchantHandler(ItemStack item, String name, int level, Event event, EnchantTrigger trigger, List effects, boolean remove, Player player) {
    }

    public EnchantHandler withPlaceholders(String[] placeholders) {
        return this;
    }

    public void execute() {
    }

    static int getFlowFlag() {
        return flowFlag;
    }

    static int getStateFlag() {
        return stateFlag;
    }
}
