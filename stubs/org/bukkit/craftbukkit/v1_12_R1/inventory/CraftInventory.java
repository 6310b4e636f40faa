// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory), written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.Arrays;
import java.util.HashMap;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A chest-like inventory. Like the real server it keeps copies of the stacks set into it and hands out the stacks it holds, so changing a stack got from it changes the inventory. */
public class CraftInventory implements Inventory {
    private final ItemStack[] items;
    private final InventoryType type;
    private final String title;

    public CraftInventory(int size, String title) {
        this(InventoryType.CHEST, size, title);
    }

    public CraftInventory(InventoryType type, int size, String title) {
        if (type == InventoryType.CHEST && size % 9 != 0) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        }
        this.items = new ItemStack[size];
        this.type = type;
        this.title = title == null ? type.getDefaultTitle() : title;
    }

    /** Slots that addItem, first, firstEmpty and contains look at. */
    protected int storageSize() {
        return items.length;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    public int getMaxStackSize() {
        return 64;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public ItemStack getItem(int index) {
        ItemStack item = items[index];
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item;
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item.clone();
    }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) {
            contents[i] = getItem(i);
        }
        return contents;
    }

    @Override
    public void setContents(ItemStack[] contents) {
        if (contents.length > items.length) {
            throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
        }
        for (int i = 0; i < items.length; i++) {
            setItem(i, i < contents.length ? contents[i] : null);
        }
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            // A null element ends in a NullPointerException in this stub, unlike CraftBukkit,
            // which rejects null elements with an IllegalArgumentException before adding anything.
            ItemStack item = stacks[i];
            int remaining = item.getAmount();
            int maxSize = item.getMaxStackSize();
            for (int slot = 0; slot < storageSize() && remaining > 0; slot++) {
                ItemStack held = getItem(slot);
                if (held != null && held.isSimilar(item) && held.getAmount() < maxSize) {
                    int moved = Math.min(maxSize - held.getAmount(), remaining);
                    held.setAmount(held.getAmount() + moved);
                    remaining -= moved;
                }
            }
            for (int slot = firstEmpty(); slot != -1 && remaining > 0; slot = firstEmpty()) {
                ItemStack placed = item.clone();
                placed.setAmount(Math.min(getMaxStackSize(), remaining));
                setItem(slot, placed);
                remaining -= placed.getAmount();
            }
            if (remaining > 0) {
                ItemStack left = item.clone();
                left.setAmount(remaining);
                leftover.put(i, left);
            }
        }
        return leftover;
    }

    @Override
    public boolean contains(Material material) {
        return first(material) != -1;
    }

    @Override
    public boolean contains(ItemStack item) {
        return item != null && first(item) != -1;
    }

    public int first(Material material) {
        for (int slot = 0; slot < storageSize(); slot++) {
            ItemStack held = getItem(slot);
            if (held != null && held.getType() == material) {
                return slot;
            }
        }
        return -1;
    }

    public int first(ItemStack item) {
        for (int slot = 0; slot < storageSize(); slot++) {
            if (item.equals(getItem(slot))) {
                return slot;
            }
        }
        return -1;
    }

    @Override
    public int firstEmpty() {
        for (int slot = 0; slot < storageSize(); slot++) {
            if (getItem(slot) == null) {
                return slot;
            }
        }
        return -1;
    }

    public void clear() {
        Arrays.fill(items, null);
    }
}
