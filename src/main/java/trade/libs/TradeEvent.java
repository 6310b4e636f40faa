package trade.libs;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

public class TradeEvent extends PlayerEvent implements Cancellable {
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
	 
	 private final ArmorSlot destination;
	 public final ArmorSlot getDestination() { return destination; }
	 
	 private ItemStack firstItem;
	 public final ItemStack getFirstItem() { return firstItem; }
	 public final void setFirstItem(ItemStack item) {
		 firstItem = item;
	 }

	 private ItemStack secondItem;
	 public final ItemStack getSecondItem() { return secondItem; }
	 public final void setSecondItem(ItemStack item) {
		 secondItem = item;
	 }


	private long timestamp;

	public Long getTimestamp() {
		return timestamp;
	}

	public TradeEvent(Player who, Origin from, ArmorSlot to, ItemStack firstItem, ItemStack secondItem) {
		 super(who);
		 origin = from;
		 destination = to;
		 this.firstItem = firstItem;
		 this.secondItem = secondItem;
		 timestamp = System.currentTimeMillis();
	 }
	 public Origin getOrigin()
	 {
		 return origin;
	 }
}
