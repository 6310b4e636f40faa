/*
 * Checks that EnchantmentConfig reads one enchantment's section from the static config: its name
 * in lower case, its display text without colour, its numbered levels with chance and effects, and
 * the materials it applies to.
 */
package app.enchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class EnchantmentConfigTest {

	@Test
	void readsAnEnchantmentsSectionWithItsNumberedLevels() throws Exception {
		// The static config is swapped for parsed YAML and restored in finally, so later tests see
		// the old data even when an assertion fails.
		FileConfiguration before = EnchantmentConfig.config;
		YamlConfiguration yaml = new YamlConfiguration();
		yaml.loadFromString("lifesteal:\n  display: '&cLifesteal'\n  items: [DIAMOND_SWORD]\n  levels:\n"
				+ "    1: {chance: 10}\n    2: {chance: 25.5, effects: ['HEAL:2']}\n    3: {chance: 40}\n");
		EnchantmentConfig.config = yaml;
		try {
			// Built from a mixed-case name, yet it finds the lifesteal section and reports that
			// name.
			EnchantmentConfig lifesteal = new EnchantmentConfig("LifeSteal");
			assertEquals("lifesteal", lifesteal.getName());
			// The &c colour code in display is removed by getPlainDisplayName.
			assertEquals("Lifesteal", lifesteal.getPlainDisplayName());
			assertEquals(List.of(1, 2, 3), lifesteal.getLevels());
			// The max level is the highest of the keys 1, 2 and 3.
			assertEquals(3, lifesteal.getMaxLevel());
			// Chance is a double, so level 2 keeps its 25.5.
			assertEquals(25.5, lifesteal.getChance(2));
			assertEquals(List.of("HEAL:2"), lifesteal.getEffects(2));
			// A level without an effects list gives an empty list, not null.
			assertTrue(lifesteal.getEffects(1).isEmpty());
			assertTrue(lifesteal.isApplicable(Material.DIAMOND_SWORD));
			// Only materials listed under items apply; a diamond axe does not.
			assertFalse(lifesteal.isApplicable(Material.DIAMOND_AXE));
		} finally {
			EnchantmentConfig.config = before;
		}
	}
}
