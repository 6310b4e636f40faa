/*
 * Defines a cancellable Bukkit event raised when a player applies an enchantment at a level to an
 * item. Everything but the enchantment count is fixed at construction; that count is read from the
 * item's NBT each time it is asked for.
 */
package eltalor.ae.api;

import app.enchantments.EnchantmentConfig;
import eltalor.ae.nbt.NbtUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class EnchantApplyEvent extends Event implements Cancellable {
  private EnchantmentConfig enchantment;
  
  private int level;
  
  private boolean cancelled;
  
  /**
   * Holds the same ItemStack reference the caller passed, so later changes to that stack show
   * here.
   */
  private ItemStack item;
  
  private Player player;
  
  private static final HandlerList handlerList = new HandlerList();
  
  public EnchantApplyEvent(EnchantmentConfig enchantment, ItemStack item, int level, Player player) {
    this.enchantment = enchantment;
    this.item = item;
    this.level = level;
    this.player = player;
    // Every event starts uncancelled; only setCancelled changes that.
    this.cancelled = false;
  }
  
  public HandlerList getHandlers() {
    return handlerList;
  }
  
  public static HandlerList getHandlerList() {
    return handlerList;
  }
  
  public boolean isCancelled() {
    return this.cancelled;
  }
  
  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }
  
  public ItemStack getItem() {
    return this.item;
  }
  
  public EnchantmentConfig getEnchantment() {
    return this.enchantment;
  }
  
  public int getLevel() {
    return this.level;
  }
  
  public int getEnchantCountOnItem() {
    // Counts the enchantments in the item's NBT at call time, so the result follows changes made
    // after the event was built.
    return NbtUtils.getEnchantments(this.item).size();
  }
  
  public Player getPlayer() {
    return this.player;
  }
}
