// Stand-in for the Bukkit 1.12.2 API (org.bukkit.inventory.Inventory), written from this plug-in's calls.
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    int getSize();

    String getName();

    String getTitle();

    InventoryType getType();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    ItemStack[] getContents();

    void setContents(ItemStack[] items);

    boolean contains(Material material);

    boolean contains(ItemStack item);

    int firstEmpty();
}
