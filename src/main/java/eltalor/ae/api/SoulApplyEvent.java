/*
 * Defines a cancellable Bukkit event carrying the item and player when a soul is applied.
 * Listeners may cancel it; all instances share one static handler list.
 */
package eltalor.ae.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class SoulApplyEvent extends Event implements Cancellable {
  private ItemStack item;
  
  private Player player;
  
  /**
   * Starts false; only setCancelled changes it.
   */
  private boolean cancelled = false;
  
  private static final HandlerList handlerList = new HandlerList();
  
  public Player getPlayer() {
    return this.player;
  }
  
  public SoulApplyEvent(ItemStack item, Player player) {
    this.item = item;
    this.player = player;
  }
  
  public ItemStack getItem() {
    return this.item;
  }
  
  public boolean isCancelled() {
    return this.cancelled;
  }
  
  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }
  
  public HandlerList getHandlers() {
    return handlerList;
  }
  
  /**
   * Bukkit registers listeners through this static accessor, so it returns the same list as
   * getHandlers.
   */
  public static HandlerList getHandlerList() {
    return handlerList;
  }
}
