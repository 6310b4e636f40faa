/*
 * Wraps one item to answer whether it carries any custom enchantment, and whether it carries a
 * given configured one.
 */
package eltalor.ae.interact;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import app.enchantments.EnchantUtils;
import app.enchantments.EnchantmentConfig;
import eltalor.ae.nbt.NbtUtils;

public class EnchantedItem {

    private final ItemStack item;

    public EnchantedItem(ItemStack item, Player player) {
        this.item = item;
    }

    public boolean hasEnchantments() {
        return EnchantUtils.isEnchanted(item);
    }

    public boolean hasEnchant(EnchantmentConfig enchantment) {
        // getName is lowercased, so the enchantment's NBT key on the item must be lowercase to
        // match.
        return NbtUtils.hasEnchantment(enchantment.getName(), item);
    }
}
