// Stand-in for WorldGuard 6 (com.sk89q.worldguard.bukkit.WorldGuardPlugin), written from this plug-in's calls.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
    private final Map<String, RegionManager> regionManagers = new HashMap<>();

    public RegionManager getRegionManager(World world) {
        return regionManagers.computeIfAbsent(world.getName(), name -> new RegionManager());
    }

    // Outside any region everyone builds; inside, only members of every region there.
    public boolean canBuild(Player player, Location location) {
        // No region can be added, so this is always true here.
        return getRegionManager(location.getWorld()).getApplicableRegions(location).isMemberOfAll(player.getUniqueId());
    }
}
