/*
 * Scheduled task that, when run, gives the player each item from the closed inventory's menu slots
 * through ItemGiver. It does nothing if the player has gone offline.
 */
package app.tinkerer;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.scheduler.BukkitRunnable;

import eltalor.ae.BackendState;
import game.useful.ItemGiver;

class ReturnItemsTask extends BukkitRunnable {

	private final Player player;
	private final InventoryCloseEvent event;
	final MenuManager menuManager;
	
	ReturnItemsTask(MenuManager manager, Player player, InventoryCloseEvent event) {

		this.menuManager = manager;
		this.player = player;
		this.event = event;
	}

	@Override
	public void run() {

		BackendState[] holders = TinkererItems.getHolders();
		
		if (!player.isOnline()) return;

		for (int slot : MenuManager.getSlots()) {

			// An item is handed over when holders is non-null or the slot holds something, so
			// empty slots are skipped only while holders is null.
			if (holders != null || event.getInventory().getItem(slot) != null)
				ItemGiver.giveItem(player, event.getInventory().getItem(slot));

		}

	}
	
}
