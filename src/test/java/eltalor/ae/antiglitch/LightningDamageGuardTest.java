/*
 * Checks that an entity listed in protectedEntities is spared lightning damage once and takes it
 * normally after that.
 */
package eltalor.ae.antiglitch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import eltalor.ae.TestServer;

class LightningDamageGuardTest {

	@Test
	void lightningSparesAProtectedEntityOnce() throws Exception {
		CraftServer server = TestServer.get();
		Player player = server.addPlayer("Stormcaller");
		// protectedEntities is static and shared with the guard.
		LightningDamageGuard.protectedEntities.add(player.getUniqueId());
		player.getWorld().strikeLightning(player.getLocation());
		// The first strike is spared, so health stays at 20.
		assertEquals(20, player.getHealth());
		player.getWorld().strikeLightning(player.getLocation());
		// The protection is used up, so the second strike deals 5 and leaves 15.
		assertEquals(15, player.getHealth());
		server.removePlayer(player);
	}
}
