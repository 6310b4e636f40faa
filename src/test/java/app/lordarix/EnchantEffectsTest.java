/*
 * Checks that armour-change events for one player are refused when they repeat quickly, whichever
 * slot changes.
 */
package app.lordarix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import eltalor.ae.TestServer;
import trade.libs.ArmorSlot;
import trade.libs.TradeEvent;

class EnchantEffectsTest {

	@Test
	void quickRepeatedChangeOfAnyArmourSlotIsRefused() throws Exception {
		CraftServer server = TestServer.get();
		Player player = server.addPlayer("Fidget");
		// Two changes on different slots, helmet and then boots, both with no old or new item.
		server.getPluginManager().callEvent(new TradeEvent(player, null, ArmorSlot.HELMET, null, null));
		server.getPluginManager().callEvent(new TradeEvent(player, null, ArmorSlot.BOOTS, null, null));
		TradeEvent again = new TradeEvent(player, null, ArmorSlot.BOOTS, null, null);
		server.getPluginManager().callEvent(again);
		// The third change in quick succession is cancelled, even though the slots differed before
		// it.
		assertTrue(again.isCancelled());
		server.removePlayer(player);
	}
}
