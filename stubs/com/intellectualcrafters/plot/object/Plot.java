// Stand-in for PlotSquared (com.intellectualcrafters.plot.object.Plot, a column from min to max), written from this plug-in's calls.
package com.intellectualcrafters.plot.object;

import java.util.UUID;

import org.bukkit.Location;

public record Plot(Location min, Location max, UUID owner) {
    public boolean contains(Location l) {
        return l.getWorld().getName().equals(min.getWorld().getName())
                && l.getBlockX() >= min.getBlockX() && l.getBlockX() <= max.getBlockX()
                && l.getBlockZ() >= min.getBlockZ() && l.getBlockZ() <= max.getBlockZ();
    }

    public boolean isOwner(UUID uuid) {
        return uuid.equals(owner);
    }
}
