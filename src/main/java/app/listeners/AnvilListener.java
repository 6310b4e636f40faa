/*
 * Listens for clicks in an anvil screen and for its closing, and passes the item stacks involved
 * to NbtUtils.updateItem. The click handler picks which stacks to update from the click type, the
 * raw slot and whether the anvil's first slot is empty. The close handler updates each non-null
 * stack still in the anvil.
 */
package app.listeners;

import java.util.ArrayList;
import java.util.List;

import eltalor.ae.nbt.NbtUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class AnvilListener implements Listener{
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event){
		if(event.getCurrentItem() == null){
			return;
		}
		Player player = (Player) event.getWhoClicked();
		Inventory inv = player.getOpenInventory().getTopInventory();
		if (!(inv instanceof AnvilInventory)){
			return;
		}
		AnvilInventory anvilInv = (AnvilInventory) player.getOpenInventory().getTopInventory();
		boolean shift = event.getClick().equals(ClickType.SHIFT_LEFT);
		int slot = event.getRawSlot();
		// A shift-left-click on slot 0 updates the item there. One on a raw slot above 3, which
		// this code treats as outside the anvil, updates the clicked item only when slot 0 is
		// empty.
		if(shift){
			if(slot == 0){
				if (anvilInv.getItem(0) != null) {
					NbtUtils.updateItem(anvilInv.getItem(0));
				}
			}else if(slot > 3){
				if (anvilInv.getItem(0) == null) {
					NbtUtils.updateItem(event.getCurrentItem());
				}
			}
			slot = event.getRawSlot();
		}
		if(slot > 3){
			return;
		}
		slot = event.getRawSlot();
		// Only plain clicks on raw slot 0 go further. If slot 0 is empty, the cursor stack is the
		// one being placed, so only it is updated.
		if(slot != 0){
			return;
		}
		if(anvilInv.getItem(0) == null){
			NbtUtils.updateItem(event.getCursor());
			return;
		}
		if(event.getCursor() == null){
			return;
		}
		// Here slot 0 holds an item and the cursor is non-null, so both stacks are updated to
		// cover a swap.
		NbtUtils.updateItem(event.getCursor());
		NbtUtils.updateItem(event.getCurrentItem());
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		if (event.getInventory() == null)
			return;
		Inventory inv = event.getInventory();
		if (!(inv instanceof AnvilInventory))
			return;
		AnvilInventory anvilInv = (AnvilInventory) event.getInventory();
		List<ItemStack> keep = new ArrayList<>();
		// Null slots are skipped, so empty slots never reach updateItem.
		for (ItemStack item : anvilInv.getContents()) {
			if (item == null)
				continue;
			NbtUtils.updateItem(item);
			keep.add(item);
		}
		if (keep.size() == 0){
			return;
		}
		ItemStack[] stacks = keep.toArray(new ItemStack[keep.size()]);
	}
}
