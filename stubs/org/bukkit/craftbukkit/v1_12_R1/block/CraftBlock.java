// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.block.CraftBlock), written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.block;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

public class CraftBlock implements Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public CraftBlock(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }
}
