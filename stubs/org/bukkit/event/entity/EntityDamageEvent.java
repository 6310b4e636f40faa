// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.entity.EntityDamageEvent), written from this plug-in's calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final DamageCause cause;
    private double damage;
    private boolean cancel;

    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
        super(damagee);
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() {
        return cause;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    /** The damage after armour and other reductions; the stand-in models none, so it is the damage itself. */
    public final double getFinalDamage() {
        return damage;
    }

    /**
     * Five causes only; the Bukkit enum has many more, such as FIRE.
     */
    public enum DamageCause {
        ENTITY_ATTACK, FALL, ENTITY_EXPLOSION, LIGHTNING, CUSTOM
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
