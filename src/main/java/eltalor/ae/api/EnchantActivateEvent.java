/*
 * Defines a cancellable Bukkit event naming an enchantment, its level and two entities involved
 * when it fires. Listeners read these values and may cancel; a single static handler list serves
 * every instance.
 */
package eltalor.ae.api;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EnchantActivateEvent extends Event implements Cancellable {
  private String enchant;
  
  private int level;
  
  /**
   * Typed as Object, so listeners must check the type and cast both entities themselves.
   */
  private Object firstEntity;
  
  private Object secondEntity;
  
  private boolean cancelled = false;
  
  /**
   * Bukkit registers listeners through the static getHandlerList, so both accessors must return
   * this one list.
   */
  private static final HandlerList handlerList = new HandlerList();
  
  public EnchantActivateEvent(String enchant, int level, Object firstEntity, Object secondEntity) {
    this.enchant = enchant;
    this.level = level;
    this.firstEntity = firstEntity;
    this.secondEntity = secondEntity;
  }
  
  public String getEnchant() {
    return this.enchant;
  }
  
  public int getLevel() {
    return this.level;
  }
  
  public Object getFirstEntity() {
    return this.firstEntity;
  }
  
  public Object getSecondEntity() {
    return this.secondEntity;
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
  
  public static HandlerList getHandlerList() {
    return handlerList;
  }
}
