// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryPlayer), written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.Arrays;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Slots 0-8 hotbar, 9-35 storage, 36-39 boots, leggings, chestplate, helmet, 40 off hand. */
public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private static final int BOOTS = 36;
    /**
     * Never assigned here, so the main hand is always slot 0; in CraftBukkit the held slot follows
     * the player's selected hotbar slot.
     */
    private int heldItemSlot;

    public CraftInventoryPlayer() {
        super(InventoryType.PLAYER, 41, null);
    }

    @Override
    protected int storageSize() {
        return 36;
    }

    @Override
    public ItemStack[] getArmorContents() {
        return Arrays.copyOfRange(getContents(), BOOTS, BOOTS + 4);
    }

    @Override
    public ItemStack getHelmet() {
        return getItem(BOOTS + 3);
    }

    @Override
    public ItemStack getChestplate() {
        return getItem(BOOTS + 2);
    }

    @Override
    public ItemStack getLeggings() {
        return getItem(BOOTS + 1);
    }

    @Override
    public ItemStack getBoots() {
        return getItem(BOOTS);
    }

    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }

    @Override
    public int getHeldItemSlot() {
        return heldItemSlot;
    }
}
