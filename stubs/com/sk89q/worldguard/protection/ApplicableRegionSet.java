// Stand-in for WorldGuard 6 (com.sk89q.worldguard.protection.ApplicableRegionSet), written from this plug-in's calls.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.List;
import java.util.UUID;

public class ApplicableRegionSet {
    private final List<ProtectedRegion> regions;

    public ApplicableRegionSet(List<ProtectedRegion> regions) {
        this.regions = regions;
    }

    @SuppressWarnings("unchecked")
    public <V> V getFlag(Flag<V> flag) {
        // The first region holding the flag wins; WorldGuard weighs priority.
        for (ProtectedRegion region : regions) {
            if (region.flags().containsKey(flag)) return (V) region.flags().get(flag);
        }
        return null;
    }

    public boolean isMemberOfAll(UUID player) {
        for (ProtectedRegion region : regions) {
            if (!region.members().contains(player)) return false;
        }
        return true;
    }
}
