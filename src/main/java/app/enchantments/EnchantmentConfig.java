/*
 * Wraps one top-level section of the shared static configuration and reads every property from
 * that section on each call, so nothing is cached per instance. EnchantmentConfig.config must be
 * assigned before any instance is built, because the constructor looks the section up at once. A
 * name with no matching section leaves the section null, and every instance getter then throws.
 * Level data sits at levels.<n>.chance and levels.<n>.effects.
 */
package app.enchantments;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * One enchantment's section of the enchantments configuration; the section name is the enchantment's name.
 * Levels are numbered 1..N under "levels", each with a chance and its effect lines.
 */
public class EnchantmentConfig {

	public static FileConfiguration config;
	private static String[] stringCache;

	private final String name;
	private final ConfigurationSection section;
	private boolean enabled;

	public EnchantmentConfig(String name) {
		// The name is lowercased before the lookup, so only lowercase section keys in the
		// configuration can ever be found.
		this.name = name.toLowerCase();
		this.section = config.getConfigurationSection(this.name);
	}

	public static String[] getStringCache() {
		return stringCache;
	}

	public static void setStringCache(String[] cache) {
		stringCache = cache;
	}

	public static Collection<String> getEnchantmentNames() {
		// getKeys(false) returns only the top-level keys, one per enchantment section, without
		// their nested paths.
		return config.getKeys(false);
	}

	public String getName() {
		return name;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getGroup() {
		return section.getString("group");
	}

	public List<String> getTargets() {
		// Targets are read from the "triggers" key; EffectReader matches them against the
		// trigger's enum name.
		return section.getStringList("triggers");
	}

	public String getColoredDisplayName() {
		return section.getString("display");
	}

	public String getPlainDisplayName() {
		// Colour codes written with & are translated to real codes first so that stripColor can
		// remove them, e.g. "&cFire" becomes "Fire".
		return ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', getColoredDisplayName()));
	}

	public String getTag() {
		return section.getString("tag");
	}

	public String getSuffix() {
		return section.getString("suffix");
	}

	public String getDetail() {
		return section.getString("detail");
	}

	public String getDescription() {
		return section.getString("description");
	}

	public List<String> getGroupedNames() {
		return section.getStringList("names");
	}

	public String getFormattedNames() {
		// For example, names [a, b] give "a, b", and an empty list gives an empty string.
		return String.join(", ", getGroupedNames());
	}

	public List<Integer> getLevels() {
		List<Integer> levels = new ArrayList<>();
		// This throws when the "levels" section is missing or when a key is not an integer; the
		// order follows the configuration's key order.
		for (String level : section.getConfigurationSection("levels").getKeys(false))
			levels.add(Integer.valueOf(level));
		return levels;
	}

	public Integer getMaxLevel() {
		// The maximum is the number of level keys, not the largest key, so levels must run 1..N
		// without gaps; keys 1, 2 and 5 would give 3.
		return getLevels().size();
	}

	public double getChance(int level) {
		// EffectReader reads this as a percentage from 0 to 100; a missing chance reads as 0.0, so
		// that level never fires on a random trigger.
		return section.getDouble("levels." + level + ".chance");
	}

	public List<String> getEffects(int level) {
		return section.getStringList("levels." + level + ".effects");
	}

	public boolean isHoldEffect() {
		return section.getBoolean("hold");
	}

	public int getRepeatDelay() {
		// Reads 0 when the key is absent.
		return section.getInt("delay");
	}

	public boolean isRemovable() {
		return section.getBoolean("removable");
	}

	public List<String> getItemNames() {
		return section.getStringList("items");
	}

	public boolean isApplicable(Material material) {
		// Matches the exact, case-sensitive enum name, e.g. "DIAMOND_SWORD".
		return getItemNames().contains(material.name());
	}

	public List<String> getReplacedEnchants() {
		return section.getStringList("replaces");
	}

	public List<String> getConflicts() {
		return section.getStringList("conflicts");
	}

	public List<String> getRequired() {
		return section.getStringList("required");
	}

	public Material getMaterial() {
		String material = section.getString("material");
		// matchMaterial returns null for an unknown name, so a missing key and a bad key both give
		// null.
		return material == null ? null : Material.matchMaterial(material);
	}

	public int getCost() {
		return section.getInt("cost");
	}
}
