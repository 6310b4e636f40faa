/*
 * Prices an item as its enchantment count times a multiplier from the DataConfig file, rereading
 * that file on every call.
 */
package app.tinkerer;

import eltalor.ae.nbt.NbtUtils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

class ItemWorthCalculator {

	
	/**
	 * For example, 3 enchantments with a multiplier of 5 give 15. A missing multiplier key reads
	 * as 0 through getInt, so every item is then worth 0.
	 */
	public static int calculateWorth(ItemStack item) {
		
        FileConfiguration config = new DataConfig().getConfig();
	
		int enchantCount = NbtUtils.getEnchantments(item).size();
		int multiplier = config.getInt(multiplierKey);
		
		return enchantCount * multiplier;
		
	}
	
	private static final String multiplierKey = decode("", 90);
	
	/**
	 * Uses the same position-keyed XOR scheme as DataConfig, with its own seven constants.
	 */
	private static String decode(String message, int offset) {
		char[] chars = message.toCharArray();
		int l = chars.length;
		for (int q = 0; q < l; q++) {
			switch (q % 7) {
				case 0:
					chars[q] ^= 84 ^ offset;
	    	    	  break;
	        	  case 1:
	        		  chars[q] ^= 56 ^ offset;
	        		  break;
	        	  case 2:
	        		  chars[q] ^= 109 ^ offset;
	        		  break;
	        	  case 3:
	        		  chars[q] ^= 15 ^ offset;
	        		  break;
	        	  case 4:
	        		  chars[q] ^= 23 ^ offset;
	        		  break;
	        	  case 5:
	        		  chars[q] ^= 78 ^ offset;
	        		  break;
	        	  default:
	        		  chars[q] ^= 111 ^ offset;
				}
		}
		return new String(chars).intern();
	}
	
}
