package app.lordarix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import eltalor.ae.TestServer;
import eltalor.ae.nbt.NbtUtils;

class EnchantStringsTest {

	@Test
	void heldEffectFollowsTheItemAcrossTheHotbar() throws Throwable {
		CraftServer server = TestServer.get();
		TestServer.withEnchantments(
				"sight:\n  triggers: [HELD]\n  levels:\n    1: {effects: ['POTION:NIGHT_VISION:1']}\n", () -> {
			Player player = server.addPlayer("Holder");
			player.getInventory().setItem(0, NbtUtils.setEnchantment("sight", 1, new ItemStack(Material.DIAMOND_SWORD)));
			server.getPluginManager().callEvent(new PlayerItemHeldEvent(player, 1, 0));
			assertTrue(TestServer.hasEffect(player, PotionEffectType.NIGHT_VISION));
			server.getPluginManager().callEvent(new PlayerItemHeldEvent(player, 0, 1));
			assertFalse(TestServer.hasEffect(player, PotionEffectType.NIGHT_VISION));
			server.removePlayer(player);
		});
	}
}
