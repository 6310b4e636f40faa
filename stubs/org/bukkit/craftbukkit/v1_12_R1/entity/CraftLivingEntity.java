// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.entity.CraftLivingEntity), written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.scheduler.CraftScheduler;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    /**
     * Every living type starts at 20 health, with no max-health attribute, unlike the server,
     * where the starting and maximum health depend on the entity type.
     */
    protected static final double MAX_HEALTH = 20;
    protected double health = MAX_HEALTH;
    private Player killer;
    /** Each effect with the scheduler tick it wears off on. */
    protected final Map<PotionEffect, Long> effects = new LinkedHashMap<>();

    public CraftLivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    protected CraftLivingEntity(EntityType type, UUID uniqueId, Location location) {
        super(type, uniqueId, location);
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void damage(double amount) {
        damage(amount, null);
    }

    public void damage(double amount, Entity source) {
        damage(amount, source, source == null ? DamageCause.CUSTOM : DamageCause.ENTITY_ATTACK);
    }

    /** Damage of the given cause, through the damage event. */
    public void damage(double amount, Entity source, DamageCause cause) {
        if (dead) {
            return;
        }
        EntityDamageEvent event = source == null ? new EntityDamageEvent(this, cause, amount)
                : new EntityDamageByEntityEvent(source, this, cause, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        setLastDamageCause(event);
        if (source instanceof Player) {
            killer = (Player) source;
        }
        health = Math.max(0, health - event.getFinalDamage());
        if (health == 0) {
            die();
        }
    }

    /** Fires the death event and drops what it leaves. */
    protected void die() {
        dead = true;
        // The drop list starts empty, unlike the server, which fills it with the entity's loot
        // before firing the event.
        EntityDeathEvent event = new EntityDeathEvent(this, new ArrayList<>());
        Bukkit.getPluginManager().callEvent(event);
        drop(event.getDrops());
    }

    protected void drop(List<ItemStack> drops) {
        for (ItemStack item : drops) {
            getWorld().dropItem(getLocation(), item);
        }
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        for (PotionEffect active : getActivePotionEffects()) {
            if (active.getType() == effect.getType()) {
                return false;
            }
        }
        // An effect is only recorded with its end tick; nothing here applies it to the entity,
        // unlike the server, which acts on active effects every tick.
        effects.put(effect, ((CraftScheduler) Bukkit.getScheduler()).getCurrentTick() + effect.getDuration());
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.keySet().removeIf(effect -> effect.getType() == type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        long now = ((CraftScheduler) Bukkit.getScheduler()).getCurrentTick();
        effects.values().removeIf(end -> end <= now);
        return new ArrayList<>(effects.keySet());
    }
}
