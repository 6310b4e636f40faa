/*
 * Turns a right-click with a tagged book item into a random enchanted book for the player. The
 * handler runs a chain of early returns over the held item's meta, display name and NBT tags, the
 * hand used, the tag's first character and free inventory space. It then consumes one item, picks
 * a random enchantment from the group named by the tag, gives a new book with rolled rates and
 * level, and sends configured message lines with placeholders filled in. Every message key and tag
 * name comes from a string table that a static initializer builds once at class load.
 */
package app.enchanter;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import eltalor.ae.BackendState;
import app.enchantments.EnchantLevels;
import app.enchantments.EnchantmentConfig;
import app.enchantments.EnchantmentRegistry;
import app.enchantments.books.BookEnchantment;
import app.enchantments.books.BookEnchantments;
import trade.libs.RomanNumerals;
import eltalor.ae.nbt.NbtUtils;
import game.useful.ItemGiver;
import app.text.utils.ConfigFlags;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchantBookListener implements Listener {
   /**
    * Fifteen strings indexed 0 to 14; assigned only at the end of the static initializer, so each
    * lookup sees the finished table.
    */
   private static final String[] encodedStrings;

   @EventHandler
   public static void applyEnchantBook(PlayerInteractEvent event) {
      if (event.getItem() == null) {
         return;
      }

      ItemStack item = event.getItem();
      if (item.getType().equals(Material.AIR)) {
         return;
      }

      if (!item.hasItemMeta()) {
         return;
      }

      ItemMeta meta = item.getItemMeta();
      if (!meta.hasLore()) {
         return;
      }

      // An item whose display name matches the configured title, ignoring case, only has its
      // interaction cancelled and is never consumed.
      if (meta.hasDisplayName() && meta.getDisplayName().equalsIgnoreCase(BackendState.getTitle())) {
         event.setCancelled(true);
         return;
      }

      Player player = event.getPlayer();
      // A tag under index 14 blocks use outright, and this check runs before the required tag
      // under index 4 is looked at.
      if (NbtUtils.hasTag(encodedStrings[14], item)) {
         event.setCancelled(true);
         return;
      }

      if (!NbtUtils.hasTag(encodedStrings[4], item)) {
         return;
      }

      // Server version number taken from the CraftBukkit package name
      int version = Integer.parseInt(Bukkit.getServer().getClass().getPackage().getName().replaceAll(encodedStrings[7], ""));
      // Because of short-circuit evaluation, getHand is only consulted once the parsed number
      // reaches 190; below that, both hands pass.
      if (version >= 190 && event.getHand().equals(EquipmentSlot.OFF_HAND)) {
         player.sendMessage(ConfigFlags.getOrDefaultString(encodedStrings[10], encodedStrings[3]));
         return;
      }

      // Splitting with an empty pattern gives one element per character, so tagParts[0] is the
      // tag's first character.
      String[] tagParts = NbtUtils.getTag(encodedStrings[4], item).split("");
      if (!tagParts[0].equalsIgnoreCase(encodedStrings[8])) {
         return;
      }

      // firstEmpty returns -1 when no slot is free; the event is cancelled here, before the item
      // is consumed, so the player loses nothing.
      if (player.getInventory().firstEmpty() == -1) {
         player.sendMessage(encodedStrings[9]);
         event.setCancelled(true);
         return;
      }

      String group = tagParts[1];
      List<EnchantmentConfig> enchantments = EnchantmentRegistry.getByGroup(group);
      if (enchantments.isEmpty()) {
         player.sendMessage(encodedStrings[0] + group + encodedStrings[6]);
         return;
      }

      // Exactly one item is consumed: a stack of 3 drops to 2, while a single item is replaced by
      // air in the held slot.
      if (event.getItem().getAmount() > 1) {
         event.getItem().setAmount(event.getItem().getAmount() - 1);
      } else {
         player.getInventory().setItem(player.getInventory().getHeldItemSlot(), new ItemStack(Material.AIR));
      }

      if (ConfigFlags.getOrDefaultBoolean(encodedStrings[5], true)) {
         player.getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);
      }

      int[] rates = BookEnchantments.rollRates();
      // The list is known to be non-empty from the check above, so nextInt gets a positive bound.
      EnchantmentConfig enchantment = enchantments.get((new Random()).nextInt(enchantments.size()));
      // Uniform over 1..max: with a max level of 5, nextInt(5) yields 0 to 4, and adding 1 gives 1
      // to 5.
      int level = (new Random()).nextInt(enchantment.getMaxLevel()) + 1;
      ItemStack book = BookEnchantment.createBookItem(
         new EnchantLevels(rates[1], rates[0], enchantment, level)
      );
      ItemGiver.giveItem(player, book);
      player.updateInventory();
      // The whole group is lowercased, then its first letter is raised, so "mAGIC" becomes
      // "Magic"; the enchantment name below only has its first letter raised.
      String groupName = group.toLowerCase().substring(0, 1).toUpperCase() + group.toLowerCase().substring(1);
      String enchantmentName = enchantment.getName().substring(0, 1).toUpperCase() + enchantment.getName().substring(1);
      Iterator<String> lines = BackendState.getInstance().getConfig().getStringList(encodedStrings[11]).iterator();

      while(lines.hasNext()) {
         String line = lines.next();
         // Group placeholders are filled first, then the four table tokens, and '&' colour codes
         // are translated last.
         player.sendMessage(ChatColor.translateAlternateColorCodes('&', BackendState.getGroupConfig().replacePlaceholders(line, group)
            .replace(encodedStrings[12], groupName)
            .replace(encodedStrings[13], enchantmentName)
            .replace(encodedStrings[1], enchantment.getColoredDisplayName())
            .replace(encodedStrings[2], RomanNumerals.toRoman(level))));
      }
   }

   // Decodes the XOR-obfuscated string table
   static {
      // The table is built from chunks of the source; the character right after each chunk gives
      // the next chunk's length.
      String[] strings = new String[15];
      int index = 0;
      String source = "";
      int sourceLength = "".length();
      int chunkLength = '\u001b';
      int position = -1;
      int key = 104;
      boolean secondPass = false;

      while (true) {
         position++;
         // position was just incremented past the length character, so the chunk starts at the
         // following index.
         char[] chars = source.substring(position, position + chunkLength).toCharArray();

         for (int j = 0; j < chars.length; j++) {
            int mask;
            switch (j % 7) {
               case 0:
                  mask = 87;
                  break;
               case 1:
                  mask = 92;
                  break;
               case 2:
                  mask = 99;
                  break;
               case 3:
                  mask = 89;
                  break;
               case 4:
                  mask = 64;
                  break;
               case 5:
                  mask = 16;
                  break;
               default:
                  mask = 38;
            }

            // Each character is XORed with key ^ mask; the mask repeats every 7 positions, so
            // index 7 reuses index 0's mask.
            chars[j] = (char)(chars[j] ^ (key ^ mask));
         }

         strings[index++] = new String(chars).intern();
         position += chunkLength;
         if (position < sourceLength) {
            chunkLength = source.charAt(position);
            continue;
         }

         if (secondPass) {
            break;
         }

         // The second pass restarts with another source, another initial chunk length and another
         // key, and continues filling the same index counter.
         secondPass = true;
         source = "";
         sourceLength = "".length();
         chunkLength = '\t';
         position = -1;
         key = 87;
      }

      encodedStrings = strings;
   }
}
