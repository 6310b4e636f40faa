/*
 * Builds configured soul items. A static initializer fills a string table. The constructor reads
 * display name, material and lore from ConfigFlags into static fields, using table entries as keys
 * and defaults. create then puts a number into copies of the name and lore and records it as an
 * NBT tag. Because create reads those static fields, an instance must be constructed first, and
 * each later construction replaces the values for all callers.
 */
package app.souls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.text.utils.ConfigFlags;
import app.text.utils.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import eltalor.ae.nbt.NbtUtils;

public class SoulItemFactory2 {
	
	private static final String[] strings;
	private static String displayName;
	private static Material material;
	private static List lore;
	  static {
	    String[] arrayOfString = new String[8];
	    // The first call fills slots from 0 and returns how many it wrote, so the second call
	    // appends right after them.
	    int count = decode("", 18, 14, arrayOfString, 0);
	    decode("", 18, 36, arrayOfString, count);
	    strings = arrayOfString;
	  }

	  // Reads chunks from data (first length given, each later one prefixed by its length)
	  // and XORs every char with the key and a mask chosen by its position
	  private static int decode(String data, int firstLength, int key, String[] out, int count)
	  {
	    int length = data.length();
	    int chunkLength = firstLength;
	    // Starting at -1 lets the increment put the first chunk at 0. With firstLength 18 it reads
	    // chars 0 to 17, pos lands on 18, whose char gives the next length, and the next chunk
	    // begins at 19.
	    int pos = -1;
	    while (true)
	    {
	      pos++;
	      char[] arrayOfChar = data.substring(pos, pos + chunkLength).toCharArray();
	      for (int k = 0; k < arrayOfChar.length; k++)
	      {
	        int mask;
	        // The mask repeats every seven chars and restarts with each chunk, because k counts
	        // from zero per chunk.
	        switch (k % 7)
	        {
	        case 0:
	          mask = 16;
	          break;
	        case 1:
	          mask = 47;
	          break;
	        case 2:
	          mask = 51;
	          break;
	        case 3:
	          mask = 69;
	          break;
	        case 4:
	          mask = 117;
	          break;
	        case 5:
	          mask = 29;
	          break;
	        default:
	          mask = 2;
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
	  
	public SoulItemFactory2(JavaPlugin main) {
    displayName = ConfigFlags.getOrDefaultString(strings[6], strings[4]);
    
    material = Material.getMaterial(ConfigFlags.getOrDefaultString(strings[0], strings[1]));
    lore = ConfigFlags.getOrDefaultList(strings[3], Arrays.asList(strings[7]));
	}
	
	private static List<String> loreFor(Integer value) {
		// Copies the shared template so replacements never alter the static list used by later
		// calls.
		List<String> lore = new ArrayList<String>(SoulItemFactory2.lore);

		int i=0;
		for (i=0;i<lore.size();i++) {
			String line = lore.get(i);
			// replace swaps every occurrence in the line, and lines without the placeholder are
			// kept unchanged.
			if (line.contains(strings[5])) {
				lore.set(i, line.replace(strings[5], (value).toString()));	
			}	
		}
		return lore;
	}
	
	private static String nameFor(Integer value) {
		return displayName.replace(strings[5], (value).toString());
	}
	
	public static ItemStack create(Integer value) {
		ItemStack item = new ItemBuilder(material)
			.setDisplayName(nameFor(value))
			.setLore(loreFor(value))
			.getItem()
			.clone();
		
		// The number is stored as text, so 5 becomes the tag value "5".
		return NbtUtils.setTag(strings[2], value + "", item);
	}

}
