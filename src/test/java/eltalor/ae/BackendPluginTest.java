/*
 * Checks that the plugin is enabled on the test server, is BackendState's instance, has created
 * its data folder, and logs a started or skipped line for each of its parts.
 */
package eltalor.ae;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

class BackendPluginTest {

	@Test
	void startsEveryPartOrLogsWhyNot() throws Exception {
		Plugin plugin = TestServer.get().getPluginManager().getPlugin("Enchantments");
		assertTrue(plugin.isEnabled());
		assertEquals(plugin, BackendState.getInstance());
		assertTrue(plugin.getDataFolder().isDirectory(), "the plug-in creates its data folder");
		// Only the started lines are collected, so the list can be printed when the assertion
		// fails.
		List<String> started = TestServer.LOG.stream().filter(line -> line.startsWith("started "))
				.collect(Collectors.toList());
		assertTrue(started.containsAll(List.of("started enchantments", "started EnchantEffects",
				"started app.listeners.PotionQuitListener", "started app.effects.DamageImmunityListener",
				"started eltalor.ae.antiglitch.LightningDamageGuard")), started.toString());
		// a part whose hidden string table is blank cannot load; it is logged with that reason
		assertTrue(TestServer.LOG.contains("skipped OpenMenuCommand: java.lang.StringIndexOutOfBoundsException: begin 0, end 30, length 0"));
		// Started and skipped lines together number 46, so adding or removing a part changes this
		// count.
		assertEquals(46, TestServer.LOG.stream().filter(line -> line.startsWith("started ") || line.startsWith("skipped ")).count());
	}
}
