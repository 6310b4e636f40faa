// Stand-in for WorldGuard 6 (com.sk89q.worldguard.protection.regions.ProtectedRegion), a cuboid, written from this plug-in's calls.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.protection.flags.Flag;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;

public record ProtectedRegion(Location min, Location max, Set<UUID> members, Map<Flag<?>, Object> flags) {
    public boolean contains(Location location) {
        return location.getBlockX() >= min.getBlockX() && location.getBlockX() <= max.getBlockX()
                && location.getBlockY() >= min.getBlockY() && location.getBlockY() <= max.getBlockY()
                && location.getBlockZ() >= min.getBlockZ() && location.getBlockZ() <= max.getBlockZ();
    }
}
