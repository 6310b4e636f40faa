package app.tinkerer;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.scheduler.BukkitRunnable;

import eltalor.ae.BackendState;
import game.useful.ItemGiver;

class ReturnItemsTask extends BukkitRunnable {

	private final Player player;
	private final InventoryCloseEvent e;
	final MenuManager menuManager;
	
	ReturnItemsTask(MenuManager manager, Player p, InventoryCloseEvent e) {

		this.menuManager = manager;
		this.player = p;
		this.e = e;
	}

	@Override
	public void run() {

		BackendState[] holders = TinkererItems.getHolders();
		
		if (!player.isOnline()) return;

		for (int slot : MenuManager.getSlots()) {

			if (holders != null || e.getInventory().getItem(slot) != null)
				ItemGiver.giveItem(player, e.getInventory().getItem(slot));

		}

	}
	
}
