/*
 * Collects a player's enchanted equipment: the held item first, then each armour piece in the
 * order the inventory returns them, skipping empty slots. getEnchantedSlots tags each item with
 * its slot, while getEnchantedItems returns the bare stacks in the same order.
 */
package eltalor.ae.lordarix.utils;

import java.util.ArrayList;
import java.util.List;

import app.enchantments.EnchantUtils;
import app.text.utils.HeldItem;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerEnchants
{
  public static List<EnchantEntry> getEnchantedSlots(Player player)
  {
    List<EnchantEntry> enchants = new ArrayList<>();
    ItemStack item = new HeldItem(player)
      .getItemInHand();
    // The null check keeps an empty hand away from isEnchanted.
    boolean hasEnch = (item != null) && (EnchantUtils.isEnchanted(item));

    if (hasEnch)
      enchants.add(new EnchantEntry(item, EnchantType.HAND));
    // armour slots run from boots (0) up to the helmet (3)
    int pos = 0;
    ItemStack[] items;
    int size = (items = player.getInventory().getArmorContents()).length; for (int index = 0; index < size; index++) { ItemStack piece = items[index];
      if ((piece != null) && (EnchantUtils.isEnchanted(piece))) {
        // pos always equals index, so an armour array longer than four entries would tag the extra
        // pieces as OTHER.
        EnchantType type = pos == 3 ? EnchantType.HELMET : pos == 2 ? EnchantType.CHESTPLATE : pos == 1 ? EnchantType.LEGGINGS : pos == 0 ? EnchantType.BOOTS : EnchantType.OTHER;

        enchants.add(new EnchantEntry(piece, type));
      }
      pos++;
    }
    return enchants;
  }

  /**
   * Raw list holding only ItemStack elements, filtered the same way as getEnchantedSlots but
   * without slot tags.
   */
  public static List getEnchantedItems(Player player)
  {
    List items = new ArrayList();
    ItemStack item = new HeldItem(player)
      .getItemInHand();
    boolean hasEnch = (item != null) && (EnchantUtils.isEnchanted(item));

    if (hasEnch) {
      items.add(item);
    }
    ItemStack[] armour;
    int size = (armour = player.getInventory().getArmorContents()).length; for (int i = 0; i < size; i++) { ItemStack piece = armour[i];
      if ((piece != null) && (EnchantUtils.isEnchanted(piece))) {
        items.add(piece);
      }
    }

    return items;
  }
}
