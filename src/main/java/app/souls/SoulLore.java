/*
 * Tracks a soul count on items through two NBT integer tags and a matching lore line. addLore
 * marks an item and starts it at zero, and hasSouls checks the marker tag. getSouls reads the
 * count, while addSouls and removeSouls change it and rewrite the lore line built from a config
 * template with the count put in. The template and tag keys come from a string table filled in the
 * static initializer. A separate static int array is exposed through setKeys and getKeys.
 */
package app.souls;

import java.util.ArrayList;
import java.util.List;

import app.text.utils.ConfigFlags;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import game.useful.ItemGiver;
import eltalor.ae.BackendState;
import eltalor.ae.nbt.NbtUtils;

public class SoulLore {
	public static boolean isEnabled() {
		// Negating a comparison with false yields the flag itself, so a missing flag counts as
		// enabled.
		return !(ConfigFlags.getOrDefaultBoolean(strings[2], true) == false);

	}

	private static final String[] strings;
	/**
	 * Starts as a one-element array from the static initializer, and addSouls may replace it.
	 */
	private static int[] keys;
	  static {
	    String[] arrayOfString = new String[6];
	    setKeys(new int[1]);
	    int count = decode("", 26, 25, arrayOfString, 0);
	    decode("", 7, 63, arrayOfString, count);
	    strings = arrayOfString;
	  }

	  // Reads chunks from data (first length given, each later one prefixed by its length)
	  // and XORs every char with the key and a mask chosen by its position
	  private static int decode(String data, int firstLength, int key, String[] out, int count)
	  {
	    int length = data.length();
	    int chunkLength = firstLength;
	    int pos = -1;
	    while (true)
	    {
	      pos++;
	      char[] arrayOfChar = data.substring(pos, pos + chunkLength).toCharArray();
	      for (int k = 0; k < arrayOfChar.length; k++)
	      {
	        int mask;
	        switch (k % 7)
	        {
	        case 0:
	          mask = 33;
	          break;
	        case 1:
	          mask = 111;
	          break;
	        case 2:
	          mask = 85;
	          break;
	        case 3:
	          mask = 113;
	          break;
	        case 4:
	          mask = 83;
	          break;
	        case 5:
	          mask = 109;
	          break;
	        default:
	          mask = 117;
	        }
	        arrayOfChar[k] = (char)(arrayOfChar[k] ^ (key ^ mask));
	      }
	      out[count++] = new String(arrayOfChar).intern();
	      pos += chunkLength;
	      if (pos >= length)
	        return count;
	      chunkLength = data.charAt(pos);
	    }
	  }
	  
	public static ItemStack addLore(ItemStack item)
	  {
	    // The first tag is the marker that hasSouls tests and the second holds the count. Both are
	    // reset to 0 even if the item already had them.
	    item = NbtUtils.setInt(strings[3], 0, item);
	    item = NbtUtils.setInt(strings[5], 0, item);
	    
	    List<String> lore = null;
	    // An existing lore list is extended, and an item with meta but no lore gets a new list.
	    if (item.hasItemMeta()) {
	    	if (item.getItemMeta().hasLore()) {
	    		lore = item.getItemMeta().getLore();
	    	} else {
	    		lore = new ArrayList<String>();
	    	}
	    }
	    
	    // The placeholder is removed, not filled, so the added line shows no number.
	    lore.add(ConfigFlags.getOrDefaultString(strings[1], strings[0]).replace(strings[4], ""));
	    
	    ItemMeta meta = item.getItemMeta();
	    meta.setLore(lore);
	    item.setItemMeta(meta);

	    return item;
	  }
	  
	  public static int getSouls(ItemStack item)
	  {
	    return NbtUtils.getInt(strings[5], item);
	  }
	  
	  public static boolean hasSouls(ItemStack item)
	  {
	    return NbtUtils.hasTag(strings[3], item);
	  }
	  
	  public static ItemStack removeSouls(ItemStack item, int amount)
	  {
	    // No lower bound is applied, so removing 7 from 5 stores -2. Since the tag is written
	    // first, getSouls below already returns the new count, and the old line is rebuilt by
	    // adding amount back.
	    item = NbtUtils.setInt(strings[5], getSouls(item) - amount, item);
	    ItemMeta meta = item.getItemMeta();
	    // The line to find is the template with the old count, colour codes translated and then
	    // stripped. It is replaced by the template filled with the new count.
	    meta.setLore(ItemGiver.replaceMatchingLines(meta.getLore(), ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', ConfigFlags.getOrDefaultString(strings[1], strings[0]).replace(strings[4], (getSouls(item) + amount) + ""))), ConfigFlags.getOrDefaultString(strings[1], strings[0]).replace(strings[4], getSouls(item) + "")));
	    
	    item.setItemMeta(meta);
	    return item;
	  }
	  
	  public static ItemStack addSouls(ItemStack item, int amount)
	  {
	    // Worked case: with 5 souls and amount 3 the tag becomes 8, the match line is built from 8
	    // - 3 = 5 and the replacement from 8.
	    item = NbtUtils.setInt(strings[5], getSouls(item) + amount, item);
	    ItemMeta meta = item.getItemMeta();
	    meta.setLore(ItemGiver.replaceMatchingLines(meta.getLore(), ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', ConfigFlags.getOrDefaultString(strings[1], strings[0]).replace(strings[4], (getSouls(item) - amount) + ""))), ConfigFlags.getOrDefaultString(strings[1], strings[0]).replace(strings[4], getSouls(item) + "")));
	    
	    item.setItemMeta(meta);
	    
	    // While BackendState reports not ready, each call replaces keys with a new four-element
	    // array of zeros.
	    if (!BackendState.isReady()) {
	    	setKeys(new int[4]);
	    }
	    return item;
	  }
	  
	  
	  public static void setKeys(int keys[]) {
	  	// Stores the reference given without copying, and getKeys hands back that same array.
	  	SoulLore.keys = keys;
	  }
	  
	  public static int[] getKeys() {
	  	return keys;
	  }

}
