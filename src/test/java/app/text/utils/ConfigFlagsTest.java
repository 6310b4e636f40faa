/*
 * Checks each ConfigFlags getter against a key missing from the main config: it writes the
 * default, saves the file and returns the value with & colour codes translated. Later calls return
 * the stored value, whatever default they pass.
 */
package app.text.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import eltalor.ae.BackendState;
import eltalor.ae.TestServer;

class ConfigFlagsTest {

	@Test
	void aMissingKeyGetsItsDefaultWrittenAndSavedThenTheStoredValueWins() throws Exception {
		TestServer.get();
		// The &c in the default comes back as the red colour code.
		assertEquals(ChatColor.RED + "Hi", ConfigFlags.getOrDefaultString("test.greeting", "&cHi"));
		assertEquals(List.of(ChatColor.GREEN + "a"), ConfigFlags.getOrDefaultList("test.lines", List.of("&aa")));
		assertEquals(4, ConfigFlags.getOrDefaultInt("test.count", 4));
		assertEquals(false, ConfigFlags.getOrDefaultBoolean("test.on", false));
		// Reads config.yml from the data folder to show that the defaults were saved with their
		// codes untranslated.
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(
				new java.io.File(BackendState.getInstance().getDataFolder(), "config.yml"));
		assertEquals("&cHi", saved.getString("test.greeting"));
		assertEquals(false, saved.getBoolean("test.on", true));
		// The default "other" is ignored because test.greeting is now stored.
		assertEquals(ChatColor.RED + "Hi", ConfigFlags.getOrDefaultString("test.greeting", "other"));
		assertEquals(4, ConfigFlags.getOrDefaultInt("test.count", 9));
		assertEquals(false, ConfigFlags.getOrDefaultBoolean("test.on", true));
		// Removes the test section and saves, so the file is left without it.
		BackendState.getConfig().set("test", null);
		BackendState.saveMainConfig();
	}
}
