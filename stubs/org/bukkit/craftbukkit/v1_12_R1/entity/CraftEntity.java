// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity), written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;

public class CraftEntity implements Entity {
    private final EntityType type;
    private final UUID uniqueId;
    private final long spawnedAt = System.currentTimeMillis();
    protected Location location;
    protected boolean dead;
    private EntityDamageEvent lastDamageCause;

    public CraftEntity(EntityType type, Location location) {
        this(type, UUID.randomUUID(), location);
    }

    protected CraftEntity(EntityType type, UUID uniqueId, Location location) {
        this.type = type;
        this.uniqueId = uniqueId;
        this.location = location.clone();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public void remove() {
        dead = true;
    }

    /** Ticks since the entity appeared, a tick being 50 ms. */
    @Override
    public int getTicksLived() {
        // The count comes from wall-clock time, so it keeps growing even when no ticks run, unlike
        // CraftBukkit, which counts the ticks the entity has actually lived.
        return (int) ((System.currentTimeMillis() - spawnedAt) / 50);
    }

    @Override
    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    public void setLastDamageCause(EntityDamageEvent event) {
        lastDamageCause = event;
    }

    /** Only players read messages. */
    @Override
    public void sendMessage(String message) {
    }

    /** An entity that is not a player is no operator and holds no permission. */
    @Override
    public boolean hasPermission(String name) {
        return false;
    }
}
