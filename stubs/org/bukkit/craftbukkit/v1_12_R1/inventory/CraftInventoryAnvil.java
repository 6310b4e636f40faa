// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryAnvil), written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryHolder;

/** Anvil: slots 0 and 1 take the items, slot 2 shows the result. */
public class CraftInventoryAnvil extends CraftInventory implements AnvilInventory {
    public CraftInventoryAnvil(InventoryHolder holder) {
        super(InventoryType.ANVIL, InventoryType.ANVIL.getDefaultSize(), null);
    }
}
