/*
 * Pairs an enchanted item stack with the equipment slot it was found in, as built by
 * PlayerEnchants.
 */
package eltalor.ae.lordarix.utils;

import org.bukkit.inventory.ItemStack;

public class EnchantEntry
{
  public ItemStack stack;
  public EnchantType slot;

  public EnchantEntry(ItemStack stack, EnchantType slot) {
    this.stack = stack;
    this.slot = slot;
  }
}
