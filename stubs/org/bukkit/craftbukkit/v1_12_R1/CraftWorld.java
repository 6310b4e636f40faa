// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.CraftWorld), written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftItem;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftItemFrame;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftLightningStrike;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftLivingEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;

/** A world with no terrain: it knows its players and makes the entities asked for. */
public class CraftWorld implements World {
    private static final Set<EntityType> NOT_LIVING = EnumSet.of(EntityType.EXPERIENCE_ORB, EntityType.ITEM_FRAME,
            EntityType.ARROW, EntityType.FIREWORK);
    private final Server server;
    private final String name;

    public CraftWorld(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Player> getPlayers() {
        List<Player> list = new ArrayList<>();
        for (Player p : server.getOnlinePlayers()) {
            if (p.getWorld() == this) list.add(p);
        }
        return list;
    }

    public Block getBlockAt(Location location) {
        // The block holds only its world and coordinates, with no type or data, unlike
        // CraftBukkit, where a block reflects the terrain at that spot.
        return new CraftBlock(this, location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public Entity spawnEntity(Location loc, EntityType type) {
        if (type == EntityType.PLAYER || type == EntityType.DROPPED_ITEM || type == EntityType.LIGHTNING
                || type == EntityType.UNKNOWN) {
            throw new IllegalArgumentException("Cannot spawn an entity for " + type);
        }
        Location at = loc.clone();
        at.setWorld(this);
        if (type == EntityType.ITEM_FRAME) return new CraftItemFrame(at);
        // The entity is returned but the world does not keep it, unlike CraftBukkit, which adds it
        // to the world; every type outside NOT_LIVING becomes a plain CraftLivingEntity rather
        // than its own entity class.
        return NOT_LIVING.contains(type) ? new CraftEntity(type, at) : new CraftLivingEntity(type, at);
    }

    public Item dropItem(Location location, ItemStack item) {
        if (location == null) throw new IllegalArgumentException("Location cannot be null");
        if (item == null) throw new IllegalArgumentException("ItemStack cannot be null");
        Location at = location.clone();
        at.setWorld(this);
        // The item is not kept by the world either, so later lookups here never see it.
        return new CraftItem(at, item);
    }

    /** A bolt at the location: each player within 3 blocks takes 5 lightning damage from it (the world keeps no other entities). */
    public LightningStrike strikeLightning(Location loc) {
        Location at = loc.clone();
        at.setWorld(this);
        LightningStrike bolt = new CraftLightningStrike(at);
        for (Player p : getPlayers()) {
            if (p.getLocation().distance(at) <= 3) ((CraftLivingEntity) p).damage(5, bolt, DamageCause.LIGHTNING);
        }
        return bolt;
    }

    /** Checks the effect's data as the server does; there is no client to show it to. */
    public <T> void playEffect(Location location, Effect effect, T data) {
        if (data != null && (effect.getData() == null || !effect.getData().isAssignableFrom(data.getClass()))) {
            throw new IllegalArgumentException("Wrong kind of data for this effect!");
        }
        if (location == null || location.getWorld() == null) {
            throw new IllegalArgumentException("Location cannot be null");
        }
    }

    /** There is no client to show the particles to. */
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        if (particle == null) throw new IllegalArgumentException("Particle cannot be null");
        if (location == null) throw new IllegalArgumentException("Location cannot be null");
    }
}
