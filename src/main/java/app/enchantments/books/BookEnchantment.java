package app.enchantments.books;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import eltalor.ae.BackendState;
import app.enchantments.EnchantLevels;
import trade.libs.RomanNumerals;
import eltalor.ae.nbt.NbtUtils;
import game.useful.NumberUtil;

public class BookEnchantment {

	private final String key;
	private final int level;
	private final int successRate;
	private final int destroyRate;

	/**
	 * Reads all data from the enchanted book nbt tags
	 */
	public BookEnchantment(ItemStack stack) {

		String[] enchantData = NbtUtils.getTag(lookupTable[5], stack).split("");

		// entries start at index 1
		this.key = enchantData[1];
		this.level = NumberUtil.toInt(enchantData[2]);
		this.destroyRate = NumberUtil.toInt(enchantData[3]);
		this.successRate = NumberUtil.toInt(enchantData[4]);
		if (BackendState.isFlagged()) {
			setPendingArray(new int[1]);
		}
	}

	/**
	 * Takes the enchantment levels and turns them into a Book Itemstack
	 */

	public static ItemStack createBookItem(EnchantLevels enchantment) {

		ConfigurationSection sec = BackendState.getInstance().getConfig().getConfigurationSection(lookupTable[9]);

		ItemStack book = new ItemStack(Material.matchMaterial(sec.getString(lookupTable[10])));
		book.setDurability((byte) sec.getInt(lookupTable[1]));

		ItemMeta itemMeta = book.getItemMeta();

		String strippedName = ChatColor.stripColor(enchantment.getType().getName());

		if (!Bukkit.getVersion().contains(lookupTable[7]) && sec.getBoolean(lookupTable[0])) {
			itemMeta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
			itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}

		String translated = ChatColor.translateAlternateColorCodes('&', enchantment.getType().getColoredDisplayName());

		String name = sec.getString(lookupTable[2]).replace(lookupTable[16], ChatColor.getLastColors(translated) + ""); //get color of content
		name = name.replace(lookupTable[8], translated);
		name = name.replace(lookupTable[15], strippedName);
		name = name.replace(lookupTable[3], enchantment.getType().getTag());
		name = name.replace(lookupTable[6], RomanNumerals.toRoman(enchantment.getLevel()) + ""); //get level in roman numerals

		itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));

		List<String> lore = new ArrayList<>();

		for (String loreLine : sec.getStringList(lookupTable[11])) {

			loreLine = ChatColor.translateAlternateColorCodes('&', loreLine);
			loreLine = loreLine.replace(lookupTable[15], ChatColor.stripColor(translated));
			loreLine = loreLine.replace(lookupTable[8], translated);
			loreLine = loreLine.replace(lookupTable[6], RomanNumerals.toRoman(enchantment.getLevel()) + ""); //get level in roman numerals
			loreLine = loreLine.replace(lookupTable[13], enchantment.getSuccessRate() + "");
			loreLine = loreLine.replace(lookupTable[16], ChatColor.getLastColors(translated) + "");
			loreLine = loreLine.replace(lookupTable[17], enchantment.getDestroyRate() + "");
			loreLine = loreLine.replace(lookupTable[14], enchantment.getType().getDetail() + "");

			// a multi-line description becomes one lore line per description line
			if (loreLine.contains(lookupTable[12])) {
				if (!enchantment.getType().getDescription().contains("\n")) {
					lore.add(loreLine.replace(lookupTable[12], enchantment.getType().getDescription()));
				} else {
					for (String descriptionLine : enchantment.getType().getDescription().split("\n")) {
						lore.add(loreLine.replace(lookupTable[12], descriptionLine));
					}
				}
			} else {
				lore.add(loreLine);
			}
		}
		itemMeta.setLore(lore);

		book.setItemMeta(itemMeta);

		book = NbtUtils.setTag(lookupTable[5], lookupTable[4] + enchantment.getType().getName()
										+ "" + enchantment.getLevel()
										+ "" + enchantment.getDestroyRate()
										+ "" + enchantment.getSuccessRate()
										+ "", book);

		return book;
	}

	public String getKey() {
		return key;
	}

	public int getLevel() {
		return level;
	}

	public int getDestroyRate() {
		return destroyRate;
	}

	public int getSuccessRate() {
		return successRate;
	}

	private static int[] pendingArray;

	public static void setPendingArray(int[] pendingArray) {
		BookEnchantment.pendingArray = pendingArray;
	}

	public static int[] getPendingArray() {
		return pendingArray;
	}

	private static final String[] lookupTable;

	static {
		String[] literalPool = new String[18];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '\u000f';
		int index = -1;
		setPendingArray(null);
		outer:
		while (true) {
			int key = 107;
			index++;
			String chunk = encoded.substring(index, index + chunkLength);
			int stage = -1;
			while (true) {
				char[] charArray = chunk.toCharArray();
				for (int pos = 0; pos < charArray.length; pos++) {
					int mask;
					switch (pos % 7) {
						case 0:
							mask = 18;
							break;
						case 1:
							mask = 3;
							break;
						case 2:
							mask = 54;
							break;
						case 3:
							mask = 23;
							break;
						case 4:
							mask = 37;
							break;
						case 5:
							mask = 32;
							break;
						default:
							mask = 43;
							break;
					}
					charArray[pos] = (char) (charArray[pos] ^ (key ^ mask));
				}
				String intern = new String(charArray).intern();
				switch (stage) {
					case 0:
						literalPool[count++] = intern;
						if ((index += chunkLength) < encodedLength) {
							chunkLength = encoded.charAt(index);
							break;
						}
						lookupTable = literalPool;
						break outer;
					default:
						literalPool[count++] = intern;
						if ((index += chunkLength) < encodedLength) {
							chunkLength = encoded.charAt(index);
							continue outer;
						}
						encoded = "";
						encodedLength = "".length();
						chunkLength = '\u0007';
						index = -1;
						break;
				}
				key = 26;
				index++;
				chunk = encoded.substring(index, index + chunkLength);
				stage = 0;
			}
		}
	}


}
