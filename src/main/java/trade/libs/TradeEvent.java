/*
 * A cancellable Bukkit player event that reports an item change in an armor slot. It carries the
 * origin of the change, the old and new items, and the time the event was created. Listeners may
 * replace either item or cancel the event.
 */
package trade.libs;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

public class TradeEvent extends PlayerEvent implements Cancellable {
	 /**
	  * Bukkit expects one static HandlerList per event class, returned by both the static
	  * getHandlerList and the instance getHandlers.
	  */
	 private static final HandlerList handlers = new HandlerList();
	 public static HandlerList getHandlerList() { return handlers; }
	 
	 @Override
	 public final HandlerList getHandlers() { return handlers; }
	 
	 private final Origin origin;
	 
	 private boolean cancelled = false;
	 @Override
	 public final boolean isCancelled() { return cancelled; }
	 @Override
	 public final void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
	 
	 private final ArmorSlot slot;
	 public final ArmorSlot getSlot() { return slot; }
	 
	 private ItemStack oldItem;
	 public final ItemStack getOldItem() { return oldItem; }
	 public final void setOldItem(ItemStack item) {
		 oldItem = item;
	 }

	 private ItemStack newItem;
	 public final ItemStack getNewItem() { return newItem; }
	 public final void setNewItem(ItemStack item) {
		 newItem = item;
	 }


	/**
	 * Set once in the constructor to milliseconds since the epoch; the getter boxes it as a Long.
	 */
	private long timestamp;

	public Long getTimestamp() {
		return timestamp;
	}

	public TradeEvent(Player who, Origin from, ArmorSlot slot, ItemStack oldItem, ItemStack newItem) {
		 super(who);
		 origin = from;
		 this.slot = slot;
		 this.oldItem = oldItem;
		 this.newItem = newItem;
		 timestamp = System.currentTimeMillis();
	 }
	 public Origin getOrigin()
	 {
		 return origin;
	 }
}
