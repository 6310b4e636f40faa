/*
 * Checks that fall damage runs the effect lines of the enchantment level on the held item, waiting
 * for a DELAY line before running the ITEM line that follows it.
 */
package app.lordarix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftLivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import eltalor.ae.TestServer;
import eltalor.ae.nbt.NbtUtils;

class FallDamageListenerTest {

	@Test
	void aFallRunsTheLinesOfTheItemsLevelAfterTheirDelay() throws Throwable {
		CraftServer server = TestServer.get();
		TestServer.withEnchantments("feather:\n  triggers: [FALL_DAMAGE]\n"
				+ "  levels:\n    1: {chance: 100}\n    2: {chance: 100, effects: ['DELAY:1', 'ITEM:DIAMOND:2']}\n", () -> {
			Player player = server.addPlayer("Faller");
			// Level 2 is set, so level 2's lines run and level 1's do not.
			player.getInventory().setItemInMainHand(NbtUtils.setEnchantment("feather", 2, new ItemStack(Material.IRON_SWORD)));
			((CraftLivingEntity) player).damage(3, null, DamageCause.FALL);
			// Right after the fall there are no diamonds yet, because DELAY:1 holds back the rest.
			assertFalse(player.getInventory().contains(Material.DIAMOND));
			// Advancing 25 ticks lets the delayed ITEM line run.
			server.runTicks(25);
			// contains with an ItemStack matches type and amount, so exactly 2 diamonds are
			// required.
			assertTrue(player.getInventory().contains(new ItemStack(Material.DIAMOND, 2)));
			server.removePlayer(player);
		});
	}
}
