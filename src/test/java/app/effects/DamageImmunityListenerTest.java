/*
 * Checks that an immune player's fall damage is left alone while the next other hit is cancelled,
 * and that only one hit is cancelled.
 */
package app.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

import eltalor.ae.TestServer;

class DamageImmunityListenerTest {

	@Test
	void immunityBlocksTheFirstNonFallHitOnly() throws Exception {
		CraftServer server = TestServer.get();
		Player player = server.addPlayer("Immune");
		// immuneUuids is static state shared with the listener, and adding the id is what makes
		// the player immune.
		DamageImmunityListener.immuneUuids.add(player.getUniqueId());
		EntityDamageEvent fall = new EntityDamageEvent(player, DamageCause.FALL, 2);
		server.getPluginManager().callEvent(fall);
		// The fall event is not cancelled, so fall damage does not use up the immunity.
		assertFalse(fall.isCancelled());
		player.damage(3);
		// The first hit of 3 is blocked, so health stays at the full 20.
		assertEquals(20, player.getHealth());
		player.damage(3);
		// The immunity lasts for one hit only, so the second hit brings health to 17.
		assertEquals(17, player.getHealth());
		server.removePlayer(player);
	}
}
