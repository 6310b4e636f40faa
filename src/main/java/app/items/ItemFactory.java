/*
 * Builds two kinds of configured item stacks: a leveled item whose lore and NBT tag carry a rate
 * percentage, and a named item whose name, lore and tag carry an enchantment name. Both read the
 * material, data value, display name and lore template from the backend config, translate '&'
 * colour codes, hide attribute and potion tooltips, write the meta back and then attach a tag
 * through NbtUtils. Config keys and placeholder tokens come from the string table that the static
 * initializer fills before either method can run.
 */
package app.items;

import java.util.ArrayList;
import java.util.List;

import eltalor.ae.BackendState;
import app.enchantments.books.BookEnchantments;
import eltalor.ae.nbt.NbtUtils;
import app.text.utils.ConfigFlags;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemFactory {

	/**
	 * Passing 0 asks for a chosen rate, while any other value is used as given; with rate 30 the
	 * two lore placeholders become "30" and "70", and the tag stores "30".
	 */
	public static ItemStack createLeveledItem(int rate) {
        // The configured data value is narrowed to a byte, so only values from -128 to 127 keep
        // their number.
        ItemStack itemStack = new ItemStack(Material.matchMaterial(BackendState.getConfig().getString(strings[3])), 1, (byte) BackendState.getConfig().getInt(strings[5]));
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', BackendState.getConfig().getString(strings[7])));
        itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        itemMeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

        List<String> lore = new ArrayList<>();
        // A missing flag counts as false, so the rate then comes from the config.
        boolean useRates = ConfigFlags.getOrDefaultBoolean(strings[11], false);
        // a value of 0 is replaced once, either from the rate generator or from the config
        if (rate == 0) {
            // Only the first value of the rolled array is used.
            if (useRates)
                rate = BookEnchantments.rollRates()[0];
            else
                rate = BackendState.getConfig().getInt(strings[9]);
        }
        for (String line : BackendState.getConfig().getStringList(strings[6])) {
            line = line.replace(strings[1], String.valueOf(rate));
            // The second placeholder gets the complement of the rate to 100.
            line = line.replace(strings[8], String.valueOf(100 - rate));
            lore.add(ChatColor.translateAlternateColorCodes('&', line));
        }

        itemMeta.setLore(lore);
        // Edits to the meta reach the stack only once it is set back.
        itemStack.setItemMeta(itemMeta);

        // The tag is applied after the meta because the stack returned by setTag replaces the
        // local one.
        itemStack = NbtUtils.setTag(strings[4], String.valueOf(rate), itemStack);
        return itemStack;
    }

    public static ItemStack createNamedItem(String enchantment) {
        ItemStack itemStack = new ItemStack(Material.matchMaterial(BackendState.getConfig().getString(strings[12])), 1, (byte) BackendState.getConfig().getInt(strings[10]));
        ItemMeta itemMeta = itemStack.getItemMeta();
        // Placeholders are replaced before colour translation, so colour codes inside the
        // substituted values are translated too.
        itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', BackendState.getGroupConfig().replacePlaceholders(BackendState.getConfig().getString(strings[13]), enchantment)));
        itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        itemMeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

        List<String> lore = new ArrayList<>();
        for (String line : BackendState.getConfig().getStringList(strings[0])) {
            lore.add(ChatColor.translateAlternateColorCodes('&', BackendState.getGroupConfig().replacePlaceholders(line, enchantment)));
        }

        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);

        // The enchantment name itself becomes the tag value.
        itemStack = NbtUtils.setTag(strings[2], enchantment, itemStack);
        return itemStack;
    }

    
    /**
     * Holds the 14 decoded entries used as config keys, placeholder tokens and tag keys above.
     */
    private static final String[] strings;

    // Decodes the string table: each encoded source is split into chunks (the first
    // 31 chars long, each following one prefixed by its length char), and every chunk
    // is XORed with the source's key combined with a repeating 7-value pattern.
    static {
        // Each decoded chunk fills the next slot, so the two sources together must yield exactly
        // 14 chunks.
        final String[] array = new String[14];
        int index = 0;
        String s = "";
        int length = "".length();
        int chunkLength = '\u001f';
        int position = -1;
        int key = 86;
        boolean secondSource = false;
        // The loop runs over the first source, then resets its state for the second source with a
        // different key and stops after that one.
        while (true) {
            position++;
            final char[] charArray = s.substring(position, position + chunkLength).toCharArray();
            for (int n = 0; n < charArray.length; ++n) {
                int n5;
                switch (n % 7) {
                    case 0: {
                        n5 = 83;
                        break;
                    }
                    case 1: {
                        n5 = 58;
                        break;
                    }
                    case 2: {
                        n5 = 17;
                        break;
                    }
                    case 3: {
                        n5 = 79;
                        break;
                    }
                    case 4: {
                        n5 = 98;
                        break;
                    }
                    case 5: {
                        n5 = 30;
                        break;
                    }
                    default: {
                        n5 = 12;
                        break;
                    }
                }
                charArray[n] = (char) (charArray[n] ^ (key ^ n5));
            }
            // Decoded entries are interned, so equal strings share one instance.
            array[index++] = new String(charArray).intern();

            position += chunkLength;
            if (position < length) {
                // The char after a chunk gives the length of the next chunk.
                chunkLength = s.charAt(position);
                continue;
            }
            if (secondSource) {
                break;
            }
            secondSource = true;
            s = "";
            length = "".length();
            chunkLength = '\u001f';
            position = -1;
            key = 72;
        }
        strings = array;
    }
}
