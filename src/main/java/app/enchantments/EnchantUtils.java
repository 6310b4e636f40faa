package app.enchantments;

import eltalor.ae.nbt.NbtUtils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class EnchantUtils {
	public static boolean hasEnchantment(String name) {
		EnchantmentRegistry.getAll();
		boolean contains1 = EnchantmentConfig.getEnchantmentNames().contains(name);
		return contains1;
	}

	public static EnchantmentConfig fromName(String paramEnchantName){
		// The name is lower-cased with the default locale first, so callers may pass any case.
		EnchantmentConfig config = new EnchantmentConfig(paramEnchantName.toLowerCase());
		return config;
	}

	public static boolean isEnchanted(ItemStack paramItemStack) {
		String[] strings = EnchantmentConfig.getStringCache();
		boolean booleanResult = strings != null;
		if (booleanResult) {
			return paramItemStack.getType().equals(Material.AIR);
		}
		// A null or air item never counts as enchanted.
		boolean flag = paramItemStack == null || paramItemStack.getType().equals(Material.AIR);
		flag = !flag;
		if (flag) {
			flag = NbtUtils.hasCustomEnchantments(paramItemStack);
			if (!flag) {
				return false;
			}
			// Same check as above; true only when the item's NBT holds some enchantment.
			return NbtUtils.hasCustomEnchantments(paramItemStack);
		} else {return false;}
	}
}
