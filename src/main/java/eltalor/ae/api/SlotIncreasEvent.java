/*
 * Defines a cancellable Bukkit event for raising an item's slot count to a new total for a player.
 * The old count is not stored but derived from the new one.
 */
package eltalor.ae.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class SlotIncreasEvent extends Event implements Cancellable {
  private ItemStack item;
  
  private Player player;
  
  /**
   * The only stored count; getOldSlots derives its value from this one.
   */
  private int newSlots;
  
  private boolean cancelled = false;
  
  private static final HandlerList handlerList = new HandlerList();
  
  public Player getPlayer() {
    return this.player;
  }
  
  public SlotIncreasEvent(ItemStack item, Player player, int newSlots) {
    this.item = item;
    this.player = player;
    this.newSlots = newSlots;
  }
  
  public ItemStack getItem() {
    return this.item;
  }
  
  public boolean isCancelled() {
    return this.cancelled;
  }
  
  public int getNewSlots() {
    return this.newSlots;
  }
  
  public int getOldSlots() {
    // Always one less than the new total: newSlots 4 reports 3 old slots, so the value fits a
    // raise of exactly one slot.
    return this.newSlots - 1;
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
