/*
 * Holds one enchantment level's config and level number with a success and destroy rate pair; only
 * the rates can change later, through rollRates.
 */
package app.enchantments;

import app.enchantments.books.BookEnchantments;

public class EnchantLevels {
	private int successRate;
	private int destroyRate;
	private final EnchantmentConfig type;
	private final int level;

	/**
	 * Boxed arguments are unboxed into int fields, so a null successRate, destroyRate or level
	 * throws NullPointerException here.
	 */
	public EnchantLevels(Integer successRate, Integer destroyRate, EnchantmentConfig type, Integer level) {
		this.successRate = successRate;
		this.destroyRate = destroyRate;
		this.type = type;
		this.level = level;
	}

	public Integer getLevel(){
		return level;
	}

	public Integer getSuccessRate() {
		return successRate;
	}

	public Integer getDestroyRate() {
		return destroyRate;
	}

	public EnchantmentConfig getType() {
		return type;
	}

	/**
	 * Replaces both rates with a fresh roll of BookEnchantments.rollRates; type and level stay fixed.
	 */
	public void rollRates(){
		int[] rates = BookEnchantments.rollRates();
		successRate = rates[0];
		destroyRate = rates[1];
	}
}
