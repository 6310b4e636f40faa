/*
 * Checks that armour carrying the swift custom enchantment gives Speed when it is equipped and
 * loses it when taken off. The plug-in is driven by Bukkit events fired through the test server's
 * plugin manager. Each test loads the YAML below through TestServer.withEnchantments, adds a
 * player, fires the events and reads the player's effects with TestServer.hasEffect.
 */
package trade.libs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import eltalor.ae.TestServer;
import eltalor.ae.nbt.NbtUtils;

class ArmorChangeListenerTest {

	/**
	 * Defines swift with one level, whose EFFECT_STATIC trigger applies the POTION:SPEED:1 effect.
	 */
	private static final String SWIFT = "swift:\n  triggers: [EFFECT_STATIC]\n  levels:\n    1: {effects: ['POTION:SPEED:1']}\n";

	@Test
	void armourEffectIsWornAndTakenOffWithTheBoots() throws Throwable {
		CraftServer server = TestServer.get();
		TestServer.withEnchantments(SWIFT, () -> {
			Player player = server.addPlayer("Sprinter");
			ItemStack boots = NbtUtils.setEnchantment("swift", 1, new ItemStack(Material.DIAMOND_BOOTS));
			// raw slot 8 of the player's own inventory view is the boots slot
			player.setItemOnCursor(boots);
			server.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), 8, ClickType.LEFT, InventoryAction.PLACE_ALL));
			assertTrue(TestServer.hasEffect(player, PotionEffectType.SPEED));

			// For the pickup click the boots must sit in the slot, not on the cursor. Inventory
			// index 36 is the same boots slot as raw slot 8.
			player.setItemOnCursor(null);
			player.getInventory().setItem(36, boots);
			Thread.sleep(450); // EnchantEffects refuses a second change of the same slot within 400 ms
			server.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), 8, ClickType.LEFT, InventoryAction.PICKUP_ALL));
			assertFalse(TestServer.hasEffect(player, PotionEffectType.SPEED));
			server.removePlayer(player);
		});
	}

	@Test
	void rightClickAndShiftClickEquipArmour() throws Throwable {
		CraftServer server = TestServer.get();
		TestServer.withEnchantments(SWIFT, () -> {
			Player player = server.addPlayer("Dresser");
			ItemStack boots = NbtUtils.setEnchantment("swift", 1, new ItemStack(Material.DIAMOND_BOOTS));
			// A right-click in the air with the boots in hand must equip them without any
			// inventory click.
			server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, boots, EquipmentSlot.HAND));
			assertTrue(TestServer.hasEffect(player, PotionEffectType.SPEED));

			// Speed is cleared first, so the next assert can pass only if the shift-click applies
			// it again.
			player.removePotionEffect(PotionEffectType.SPEED);
			player.getInventory().setItem(9, NbtUtils.setEnchantment("swift", 1, new ItemStack(Material.IRON_HELMET)));
			// Raw slot 9 of the player's own view is main-inventory index 9, where the helmet was
			// put. Shift-clicking it is expected to move it into the helmet slot.
			server.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), 9, ClickType.SHIFT_LEFT, InventoryAction.MOVE_TO_OTHER_INVENTORY));
			assertTrue(TestServer.hasEffect(player, PotionEffectType.SPEED));
			server.removePlayer(player);
		});
	}
}
