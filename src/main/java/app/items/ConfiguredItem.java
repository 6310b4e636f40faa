/*
 * Builds a single-count ItemStack whose material, data value, lore and optional glow come from the
 * plugin configuration held by BackendState. The config keys and a server-version marker it uses
 * are read from STRINGS, a five-entry array filled once by the static initializer. That
 * initializer XOR-decodes length-prefixed chunks from two packed blocks, and the JVM runs it
 * before createItem can be called.
 */
package app.items;

import java.util.ArrayList;
import java.util.List;

import eltalor.ae.BackendState;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ConfiguredItem {

   public static ItemStack createItem() {

      // Ustal kolory i właściwości z configu
      ItemStack item = new ItemStack (
         Material.matchMaterial(BackendState.getConfig().getString(ConfiguredItem.STRINGS[0])),
         1,
         (byte) BackendState.getConfig().getInt(ConfiguredItem.STRINGS[1]));

      ItemMeta item_meta = item.getItemMeta();
      item_meta.setDisplayName(BackendState.getItemName());

      List<String> lore = new ArrayList<>();
      // Each lore line has its '&' colour codes turned into Minecraft codes, so "&aHi" renders
      // green.
      for (String s : BackendState.getConfig().getStringList(ConfiguredItem.STRINGS[4]))
         lore.add(ChatColor.translateAlternateColorCodes('&', s));

      // Glow only on server versions that do not match STRINGS[3]
      if (!Bukkit.getVersion().contains(ConfiguredItem.STRINGS[3])
            && BackendState.getConfig().getBoolean(ConfiguredItem.STRINGS[2])) {
         // Level 1 with the restriction override set; the hidden enchant leaves only the glint
         // visible.
         item_meta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
         item_meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
      }
      item_meta.setLore(lore);
      item.setItemMeta(item_meta);

      return item;

   }

   /**
    * Indices follow decode order: 0 material key, 1 data-value key, 2 glow flag key, 3 version
    * marker, 4 lore key.
    */
   private static final String[] STRINGS;

   /** XOR mask applied to the character at the given position within a chunk. */
   private static int mask(int index) {
      // The mask repeats every 7 characters, so index 8 uses case 1, giving 16.
      switch (index % 7) {
      case 0: return 77;
      case 1: return 16;
      case 2: return 25;
      case 3: return 118;
      case 4: return 6;
      case 5: return 83;
      default: return 74;
      }
   }

   static {
      // Decodes length-prefixed chunks from two packed blocks, each with its own salt
      final String[] decoded = new String[5];
      int count = 0;

      String packed = "";
      int packedLength = packed.length();
      int chunkLength = 22;
      int position = -1;
      int salt = 76;
      boolean lastBlock = false;

      while (true) {
         position++;
         char[] chars = packed.substring(position, position + chunkLength).toCharArray();
         for (int index = 0; index < chars.length; index++)
            chars[index] = (char) (chars[index] ^ (salt ^ mask(index)));
         decoded[count++] = new String(chars).intern();

         position += chunkLength;
         if (position < packedLength) {
            // The character after a chunk holds, as its code value, the length of the next chunk.
            chunkLength = packed.charAt(position);
            continue;
         }
         if (lastBlock)
            break;

         // Resets the state to read the second block, which has its own salt and a first chunk of
         // length 3.
         packed = ""; packedLength = packed.length(); chunkLength = 3; position = -1;
         salt = 33;
         lastBlock = true;
      }

      STRINGS = decoded;
   }
}
