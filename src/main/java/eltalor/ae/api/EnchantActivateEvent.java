package eltalor.ae.api;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EnchantActivateEvent extends Event implements Cancellable {
  private String enchant;
  
  private int level;
  
  private Object firstEntity;
  
  private Object secondEntity;
  
  private boolean cancelled = false;
  
  private static final HandlerList handlerList = new HandlerList();
  
  public EnchantActivateEvent(String e, int l, Object f, Object s) {
    this.enchant = e;
    this.level = l;
    this.firstEntity = f;
    this.secondEntity = s;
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
  
  public void setCancelled(boolean b) {
    this.cancelled = b;
  }
  
  public HandlerList getHandlers() {
    return handlerList;
  }
  
  public static HandlerList getHandlerList() {
    return handlerList;
  }
}
