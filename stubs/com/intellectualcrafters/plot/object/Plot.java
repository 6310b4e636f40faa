// Stand-in for PlotSquared (com.intellectualcrafters.plot.object.Plot, a column from min to max), written from this plug-in's calls.
package com.intellectualcrafters.plot.object;

import java.util.UUID;

import org.bukkit.Location;

public record Plot(Location min, Location max, UUID owner) {
    public boolean contains(Location location) {
        return location.getWorld().getName().equals(min.getWorld().getName())
                && location.getBlockX() >= min.getBlockX() && location.getBlockX() <= max.getBlockX()
                && location.getBlockZ() >= min.getBlockZ() && location.getBlockZ() <= max.getBlockZ();
    }

    public boolean isOwner(UUID uuid) {
        return uuid.equals(owner);
    }
}
