// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.entity.CraftItemFrame): an item frame, empty when spawned.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;

public class CraftItemFrame extends CraftEntity implements ItemFrame {
    public CraftItemFrame(Location location) {
        super(EntityType.ITEM_FRAME, location);
    }

    public ItemStack getItem() {
        // Always air here; nothing can be put in this frame.
        return new ItemStack(Material.AIR);
    }
}
