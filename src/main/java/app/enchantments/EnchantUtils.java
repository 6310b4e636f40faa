/*
 * Static helpers that check a name against EnchantmentConfig's names, build a config from a
 * lowercased name, and test an item stack for custom enchantments through NbtUtils.
 */
package app.enchantments;

import eltalor.ae.nbt.NbtUtils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class EnchantUtils {
	public static boolean hasEnchantment(String name) {
		EnchantmentRegistry.getAll();
		return EnchantmentConfig.getEnchantmentNames().contains(name);
	}

	public static EnchantmentConfig fromName(String name){
		// Lowercasing first means "Speed" and "speed" build a config for the same key.
		return new EnchantmentConfig(name.toLowerCase());
	}

	public static boolean isEnchanted(ItemStack item) {
		String[] strings = EnchantmentConfig.getStringCache();
		if (strings != null) {
			return item.getType().equals(Material.AIR);
		}
		// On this path a null or air item returns false before NbtUtils is consulted.
		boolean flag = item == null || item.getType().equals(Material.AIR);
		flag = !flag;
		if (flag) {
			flag = NbtUtils.hasCustomEnchantments(item);
			if (!flag) {
				return false;
			}
			return NbtUtils.hasCustomEnchantments(item);
		} else {return false;}
	}
}
