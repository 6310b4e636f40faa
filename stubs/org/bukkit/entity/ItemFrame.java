// Stand-in for the Bukkit 1.12.2 API (org.bukkit.entity.ItemFrame), written from this plug-in's calls.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ItemFrame extends Entity {
    ItemStack getItem();
}
