// Stand-in for the Bukkit 1.12.2 API (org.bukkit.inventory.InventoryView), written from this plug-in's calls.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public abstract class InventoryView {
    public static final int OUTSIDE = -999;

    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public abstract InventoryType getType();

    public void setItem(int slot, ItemStack item) {
        // For OUTSIDE, Bukkit drops the item at the player's location, but this stub discards it.
        if (slot == OUTSIDE) {
            return;
        }
        if (slot < getTopInventory().getSize()) {
            getTopInventory().setItem(convertSlot(slot), item);
        } else {
            getBottomInventory().setItem(convertSlot(slot), item);
        }
    }

    public ItemStack getItem(int slot) {
        if (slot == OUTSIDE) {
            return null;
        }
        if (slot < getTopInventory().getSize()) {
            return getTopInventory().getItem(convertSlot(slot));
        }
        return getBottomInventory().getItem(convertSlot(slot));
    }

    public final void setCursor(ItemStack item) {
        getPlayer().setItemOnCursor(item);
    }

    public final ItemStack getCursor() {
        return getPlayer().getItemOnCursor();
    }

    /** Raw view slot to the slot of the inventory it lies in (the player's storage rows come before the hotbar). */
    public int convertSlot(int rawSlot) {
        int topSize = getTopInventory().getSize();
        if (rawSlot < topSize) {
            return rawSlot;
        }
        if (getType() == InventoryType.CRAFTING) {
            if (rawSlot < 9) {
                return 39 - (rawSlot - topSize);
            }
            return rawSlot == 45 ? 40 : rawSlot >= 36 ? rawSlot - 36 : rawSlot;
        }
        int slot = rawSlot - topSize;
        if (getBottomInventory() instanceof PlayerInventory) {
            slot = slot >= 27 ? slot - 27 : slot + 9;
        }
        return slot;
    }
}
