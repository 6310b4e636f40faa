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
		return !(ConfigFlags.getOrDefaultBoolean(strings[2], true) == false);

	}

	private static final String[] strings;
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
	  
	public static ItemStack addLore(ItemStack i)
	  {
	    i = NbtUtils.setInt(strings[3], 0, i);
	    i = NbtUtils.setInt(strings[5], 0, i);
	    
	    List<String> lore = null;
	    if (i.hasItemMeta()) {
	    	if (i.getItemMeta().hasLore()) {
	    		lore = i.getItemMeta().getLore();
	    	} else {
	    		lore = new ArrayList<String>();
	    	}
	    }
	    
	    lore.add(ConfigFlags.getOrDefaultString(strings[1], strings[0]).replace(strings[4], ""));
	    
	    ItemMeta meta = i.getItemMeta();
	    meta.setLore(lore);
	    i.setItemMeta(meta);

	    return i;
	  }
	  
	  public static int getSouls(ItemStack i)
	  {
	    return NbtUtils.getInt(strings[5], i);
	  }
	  
	  public static boolean hasSouls(ItemStack i)
	  {
	    return NbtUtils.hasTag(strings[3], i);
	  }
	  
	  public static ItemStack removeSouls(ItemStack i, int m)
	  {
	    i = NbtUtils.setInt(strings[5], getSouls(i) - m, i);
	    ItemMeta meta = i.getItemMeta();
	    meta.setLore(ItemGiver.replaceMatchingLines(meta.getLore(), ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', ConfigFlags.getOrDefaultString(strings[1], strings[0]).replace(strings[4], (getSouls(i) + m) + ""))), ConfigFlags.getOrDefaultString(strings[1], strings[0]).replace(strings[4], getSouls(i) + "")));
	    
	    i.setItemMeta(meta);
	    return i;
	  }
	  
	  public static ItemStack addSouls(ItemStack i, int m)
	  {
	    i = NbtUtils.setInt(strings[5], getSouls(i) + m, i);
	    ItemMeta meta = i.getItemMeta();
	    List<String> nlore = ItemGiver.replaceMatchingLines(meta.getLore(), ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', ConfigFlags.getOrDefaultString(strings[1], strings[0]).replace(strings[4], (getSouls(i) - m) + ""))), ConfigFlags.getOrDefaultString(strings[1], strings[0]).replace(strings[4], getSouls(i) + ""));
	    
	    meta.setLore(nlore);
	    i.setItemMeta(meta);
	    
	    if (!BackendState.isReady()) {
	    	setKeys(new int[4]);
	    }
	    return i;
	  }
	  
	  
	  public static void setKeys(int keys[]) {
	  	SoulLore.keys = keys;
	  }
	  
	  public static int[] getKeys() {
	  	return keys;
	  }

}
