// Stand-in for Factions, legacy API (com.massivecraft.factions.FLocation: a world's chunk), written from this plug-in's calls.
package com.massivecraft.factions;

import org.bukkit.Location;

public record FLocation(String worldName, int x, int z) {
    public FLocation(Location location) {
        this(location.getWorld().getName(), location.getBlockX() >> 4, location.getBlockZ() >> 4);
    }
}
