/*
 * Builds the soul item handed to players. Material, data value, display name and lore come from
 * ConfigFlags lookups, with fallbacks drawn from a decoded string table, and '&' colour codes in
 * the lore are translated. An optional hidden enchantment glow can be added, and an NBT tag is set
 * last. The table is filled once in the static block, where the length of every segment after the
 * first is stored in the character just before it.
 */
package app.souls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import eltalor.ae.nbt.NbtUtils;
import app.text.utils.ConfigFlags;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SoulItemFactory {
  private static final String[] strings;
  
  // Two packed tables of length-prefixed segments, each XOR-decoded with its own seed
  static {
    String[] decoded = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // This is the length of the first segment only; later lengths are read from the packed string.
    char segmentLength = '\025';
    int position = -1;
    int seed = 31;
    boolean secondTable = false;
    for (;;) {
      // After each segment the position rests on a length character, so incrementing steps past
      // it. With a first length of 3, the first segment spans indices 0 to 2, the next length is
      // read at 3, and the next segment starts at 4.
      position++;
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      for (int index = 0; index < chars.length; index++) {
        int mask;
        switch (index % 7) {
        case 0:  mask = 0x2D; break;
        case 1:  mask = 0x29; break;
        case 2:  mask = 0x7B; break;
        case 3:  mask = 0x16; break;
        case 4:  mask = 0x78; break;
        case 5:  mask = 0x4E; break;
        default: mask = 0x7E;
        }
        chars[index] = (char)(chars[index] ^ (seed ^ mask));
      }
      decoded[count++] = new String(chars).intern();
      
      position += segmentLength;
      if (position < packedLength) {
        segmentLength = packed.charAt(position);
      }
      else if (!secondTable) {
        // Switches to the second table with its own seed and first length. Restarting at -1 lets
        // decoding continue into the same decoded array.
        packed = "";
        packedLength = "".length();
        segmentLength = '\020';
        position = -1;
        seed = 124;
        secondTable = true;
      }
      else {
        break;
      }
    }
    strings = decoded;
  }
  
  public static ItemStack createSoulItem() {
    // Material name and data value come from config, with table defaults as fallback. The byte
    // cast wraps values outside -128..127, so a configured 300 becomes 44.
    ItemStack item = new ItemStack(Material.matchMaterial(ConfigFlags.getOrDefaultString(strings[4], strings[1])), 1, (byte)ConfigFlags.getOrDefaultInt(strings[7], 0));
    ItemMeta meta = item.getItemMeta();
    meta.setDisplayName(ConfigFlags.getOrDefaultString(strings[5], strings[10]));
    

    ArrayList<String> itemLore = new ArrayList();
    Iterator<String> iterator = ConfigFlags.getOrDefaultList(strings[8], Arrays.asList(new String[] { strings[6], strings[2] })).iterator();
    
    for (;;) { if (!iterator.hasNext()) {
        break;
      }
      String line = iterator.next();
      itemLore.add(ChatColor.translateAlternateColorCodes('&', line));
    }
    String version = Bukkit.getVersion();
    // The enchantment glow is only applied on versions not matching strings[11]
    if (!version.contains(strings[11])) {
      if (ConfigFlags.getOrDefaultBoolean(strings[0], false)) {
        // Sharpness 1 with HIDE_ENCHANTS gives the glint without a visible enchantment line; the
        // true argument lifts level restrictions.
        meta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
        meta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
      }
    }
    meta.setLore(itemLore);
    item.setItemMeta(meta);
    
    // setTag returns the stack to use, so its result replaces item before returning.
    item = NbtUtils.setTag(strings[3], strings[9], item);
    return item;
  }
}
