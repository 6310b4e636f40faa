/*
 * Checks that moving an enchanted item into an anvil, either by placing the cursor or by
 * shift-clicking from the player's inventory, keeps its custom enchantment level and makes no
 * listener throw.
 */
package app.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryAnvil;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import eltalor.ae.TestServer;
import eltalor.ae.nbt.NbtUtils;

class AnvilListenerTest {

	@Test
	void itemsEnteringTheAnvilKeepTheirCustomEnchantments() throws Exception {
		CraftServer server = TestServer.get();
		Player player = server.addPlayer("Smith");
		// The same enchanted stack goes into storage slot 9 and onto the cursor, covering both
		// ways into the anvil.
		ItemStack sword = NbtUtils.setEnchantment("lifesteal", 2, new ItemStack(Material.DIAMOND_SWORD));
		player.getInventory().setItem(9, sword);
		player.setItemOnCursor(sword);
		// An anvil inventory with no holder is opened, so the view's top inventory is an anvil.
		player.openInventory(new CraftInventoryAnvil(null));
		// Records the log size, so only lines logged during these two clicks are checked.
		int logged = TestServer.LOG.size();
		// placing the cursor into the first slot, then shift-clicking the first slot of the player's inventory
		server.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), 0, ClickType.LEFT, InventoryAction.PLACE_ALL));
		// The anvil's top inventory has raw slots 0 to 2, so raw slot 3 is the first slot of the
		// player's inventory.
		server.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), 3, ClickType.SHIFT_LEFT, InventoryAction.MOVE_TO_OTHER_INVENTORY));
		// Level 2 is read back from the item data of both stacks.
		assertEquals(2, NbtUtils.getLevel("lifesteal", player.getItemOnCursor()));
		assertEquals(2, NbtUtils.getLevel("lifesteal", player.getInventory().getItem(9)));
		// Bukkit logs a handler that throws with a message starting "Could not pass", so no such
		// line may appear.
		assertFalse(TestServer.LOG.subList(logged, TestServer.LOG.size()).stream().anyMatch(line -> line.startsWith("Could not pass")));
		server.removePlayer(player);
	}
}
