/*
 * Tests that a HELD enchantment's potion effect follows the selected hotbar slot, starting when
 * the enchanted item becomes held and ending when it no longer is. The second test uses number-key
 * inventory clicks and checks that only moves into or out of the held slot change the effect.
 */
package app.lordarix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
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
			// From slot 1 to slot 0, which holds the sword, so the effect starts.
			server.getPluginManager().callEvent(new PlayerItemHeldEvent(player, 1, 0));
			assertTrue(TestServer.hasEffect(player, PotionEffectType.NIGHT_VISION));
			// Back to the empty slot 1, so the effect ends.
			server.getPluginManager().callEvent(new PlayerItemHeldEvent(player, 0, 1));
			assertFalse(TestServer.hasEffect(player, PotionEffectType.NIGHT_VISION));
			server.removePlayer(player);
		});
	}

	@Test
	void hotbarKeysChangeHeldEffectsOnlyThroughTheHeldSlot() throws Throwable {
		CraftServer server = TestServer.get();
		TestServer.withEnchantments(
				"sight:\n  triggers: [HELD]\n  levels:\n    1: {effects: ['POTION:NIGHT_VISION:1']}\n", () -> {
			Player player = server.addPlayer("Sorter");
			ItemStack sword = NbtUtils.setEnchantment("sight", 1, new ItemStack(Material.DIAMOND_SWORD));
			// The sword starts in hotbar slot 1, not in the held slot 0.
			player.getInventory().setItem(1, sword);
			player.getInventory().setItem(9, new ItemStack(Material.STONE));
			player.getInventory().setItem(39, new ItemStack(Material.IRON_HELMET));
			// held slot 0; raw slot 9 is storage slot 9, raw slot 5 the helmet slot
			server.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), 9, ClickType.LEFT, InventoryAction.HOTBAR_SWAP, 1));
			// Key 1 on the helmet slot exchanges the helmet with the stone now in slot 1, which
			// again leaves slot 0 alone.
			server.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), 5, ClickType.LEFT, InventoryAction.HOTBAR_MOVE_AND_READD, 1));
			// Neither click involved the held slot, so no effect started.
			assertFalse(TestServer.hasEffect(player, PotionEffectType.NIGHT_VISION));

			// The sword is now placed in the helmet slot.
			player.getInventory().setItem(39, sword);
			// Key 0 moves the sword from the helmet slot into the held slot, which starts the
			// effect.
			server.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), 5, ClickType.LEFT, InventoryAction.HOTBAR_MOVE_AND_READD, 0));
			assertTrue(TestServer.hasEffect(player, PotionEffectType.NIGHT_VISION));
			server.removePlayer(player);
		});
	}
}
