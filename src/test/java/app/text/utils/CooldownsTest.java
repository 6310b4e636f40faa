package app.text.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import eltalor.ae.TestServer;

class CooldownsTest {

	@Test
	void aCooldownHoldsForItsOwnNameUntilItExpires() throws Exception {
		CraftServer server = TestServer.get();
		Player player = server.addPlayer("Waiting");
		// Cooldowns are kept per name, so "kit" does not block "heal".
		Cooldowns.setCooldown(player, "kit", 60);
		assertTrue(Cooldowns.hasCooldown(player, "kit"));
		assertFalse(Cooldowns.hasCooldown(player, "heal"));
		// a cooldown set in the past has expired; a second one on the same name leaves it unchanged
		Cooldowns.setCooldown(player, "old", -1);
		Cooldowns.setCooldown(player, "old", 60);
		assertFalse(Cooldowns.hasCooldown(player, "old"));
		// the expired cooldown is gone, so a new one takes
		Cooldowns.setCooldown(player, "old", 60);
		assertTrue(Cooldowns.hasCooldown(player, "old"));
		server.removePlayer(player);
	}
}
