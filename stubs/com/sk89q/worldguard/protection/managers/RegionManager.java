// Stand-in for WorldGuard 6 (com.sk89q.worldguard.protection.managers.RegionManager), written from this plug-in's calls.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class RegionManager {
    /**
     * Unlike WorldGuard's RegionManager, this stub has no addRegion method to fill this list.
     */
    private final List<ProtectedRegion> regions = new ArrayList<>();

    public ApplicableRegionSet getApplicableRegions(Location location) {
        List<ProtectedRegion> found = new ArrayList<>();
        for (ProtectedRegion region : regions) {
            if (region.contains(location)) found.add(region);
        }
        return new ApplicableRegionSet(found);
    }
}
