/*
 * Checks that a player leaving the server loses every active potion effect.
 */
package app.listeners;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import eltalor.ae.TestServer;

class PotionQuitListenerTest {

	@Test
	void quittingClearsPotionEffects() throws Exception {
		CraftServer server = TestServer.get();
		Player player = server.addPlayer("Brewer");
		// A speed effect of 600 ticks, which lasts far longer than the test runs.
		player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 600, 1));
		// Removing the player is what triggers the quit handling.
		server.removePlayer(player);
		assertTrue(player.getActivePotionEffects().isEmpty());
	}
}
