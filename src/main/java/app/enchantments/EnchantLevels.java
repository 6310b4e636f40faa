package app.enchantments;

import app.enchantments.books.BookEnchantments;

public class EnchantLevels {
	private int minLevel;
	private int maxLevel;
	private final EnchantmentConfig type;
	private final int cost;

	/**
	 * The Integer arguments are unboxed, so passing null throws NullPointerException.
	 */
	public EnchantLevels(Integer minLevel, Integer maxLevel, EnchantmentConfig type, Integer cost) {
		this.minLevel = minLevel;
		this.maxLevel = maxLevel;
		this.type = type;
		this.cost = cost;
	}

	public Integer getCost(){
		return cost;
	}

	public Integer getMinLevel() {
		return minLevel;
	}

	public Integer getMaxLevel() {
		return maxLevel;
	}

	public EnchantmentConfig getType() {
		return type;
	}

	/**
	 * Replaces both bounds with a fresh roll: index 0 is the minimum and index 1 the maximum; type
	 * and cost stay fixed.
	 */
	public void rollLevels(){
		int[] level = BookEnchantments.rollLevels();
		minLevel = level[0];
		maxLevel = level[1];
	}
}
