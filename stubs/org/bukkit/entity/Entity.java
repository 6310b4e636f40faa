// Stand-in for the Bukkit 1.12.2 API (org.bukkit.entity.Entity), written from this plug-in's calls.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;

public interface Entity extends CommandSender {
    Location getLocation();

    World getWorld();

    UUID getUniqueId();

    EntityType getType();

    boolean isDead();

    void remove();

    int getTicksLived();

    EntityDamageEvent getLastDamageCause();
}
