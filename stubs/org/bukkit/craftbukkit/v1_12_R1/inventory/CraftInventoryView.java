// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryView), written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryView extends InventoryView {
    private final HumanEntity player;
    private final Inventory top;

    public CraftInventoryView(HumanEntity player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    @Override
    public Inventory getTopInventory() {
        return top;
    }

    @Override
    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    @Override
    public HumanEntity getPlayer() {
        return player;
    }

    /**
     * Gives the top inventory's type as is; CraftBukkit reports CREATIVE in place of CRAFTING for
     * a creative-mode player.
     */
    @Override
    public InventoryType getType() {
        return top.getType();
    }

    @Override
    public ItemStack getItem(int slot) {
        ItemStack item = super.getItem(slot);
        return item == null && slot != OUTSIDE ? new ItemStack(Material.AIR) : item;
    }
}
