/*
 * Checks that a player who joins already wearing armour with an EFFECT_STATIC enchantment gets its
 * potion effect, using enchantment data that is given as YAML only for the test.
 */
package app.listeners;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import eltalor.ae.TestServer;
import eltalor.ae.nbt.NbtUtils;

class ArmorJoinListenerTest {

	@Test
	void joiningInEnchantedArmourStartsItsEffect() throws Throwable {
		CraftServer server = TestServer.get();
		TestServer.withEnchantments(
				"guard:\n  triggers: [EFFECT_STATIC]\n  levels:\n    1: {effects: ['POTION:DAMAGE_RESISTANCE:1']}\n", () -> {
			// The player is added and fitted before the join event is fired by hand.
			Player player = server.addPlayer("Knight");
			// a returning player joins wearing what was saved with them
			player.getInventory().setItem(38, NbtUtils.setEnchantment("guard", 1, new ItemStack(Material.IRON_CHESTPLATE)));
			// Slot 38 is the chestplate in the 36-boots-to-39-helmet layout; the join event is
			// called directly with a null join message.
			server.getPluginManager().callEvent(new PlayerJoinEvent(player, null));
			// hasEffect checks only the effect type, not the level given in the YAML.
			assertTrue(TestServer.hasEffect(player, PotionEffectType.DAMAGE_RESISTANCE));
			server.removePlayer(player);
		});
	}
}
