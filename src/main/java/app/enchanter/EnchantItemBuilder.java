package app.enchanter;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import app.enchantments.EnchantmentConfig;
import app.enchantments.EnchantmentRegistry;
import eltalor.ae.BackendState;
import eltalor.ae.nbt.NbtUtils;

public class EnchantItemBuilder {

	private static final String[] texts;

	private static String colorize(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}

	public static ItemStack buildItem(String name) {
		name = name.toUpperCase();
		ConfigurationSection enchanterConfig = BackendState.getConfig().getConfigurationSection(texts[8]);
		
		EnchantmentConfig enchantment = (EnchantmentConfig) EnchantmentRegistry.getByGroup(name).get(0);
		
		Material itemMaterial;
		int durability;
		if (enchantment.getMaterial() != null) {
			itemMaterial = enchantment.getMaterial();
			durability = enchantment.getCost();
		} else {
			itemMaterial = Material.matchMaterial(enchanterConfig.getString(texts[2]));
			durability = enchanterConfig.getInt(texts[0]);
		}
		
		
		ItemStack item = new ItemStack(itemMaterial);
		item.setDurability(((byte)durability));
		ItemMeta meta = item.getItemMeta();
		
		if (!Bukkit.getVersion().contains(texts[3])) {
			if(enchanterConfig.getBoolean(texts[4])) {
				meta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
				meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			}
		}
		
		String displayName = colorize(BackendState.getGroupConfig().replacePlaceholders(enchanterConfig.getString(texts[6]), name));
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayName));
		
		List<String> lore = new ArrayList<>();
		for(String line : enchanterConfig.getStringList(texts[5])) {
			lore.add(colorize(BackendState.getGroupConfig().replacePlaceholders(line, name)));
		}
		meta.setLore(lore);
		item.setItemMeta(meta);
		return NbtUtils.setTag(texts[7],texts[1]+name+"", item);
	}

	// decodes the class's string table
	static {
		String[] decoded = new String[9];
		int index = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '\u0002';
		int position = -1;
		int key = 53;
		boolean secondBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 4;
					break;
				case 1:
					mask = 2;
					break;
				case 2:
					mask = 112;
					break;
				case 3:
					mask = 72;
					break;
				case 4:
					mask = 63;
					break;
				case 5:
					mask = 58;
					break;
				default:
					mask = 45;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
			}
			decoded[index++] = new String(chars).intern();
			if ((position += chunkLength) < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (secondBlock) {
				break;
			}
			// the remaining strings come from a second block with its own key
			data = "";
			dataLength = "".length();
			chunkLength = '\u0006';
			position = -1;
			key = 58;
			secondBlock = true;
		}
		texts = decoded;
	}
}
