// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.entity.CraftHumanEntity), written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftHumanEntity extends CraftLivingEntity implements HumanEntity {
    protected final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
    /** The view shown when nothing else is open: the player's 2x2 crafting grid over the player's inventory. */
    private final InventoryView defaultView = new CraftInventoryView(this, new CraftInventory(InventoryType.CRAFTING, InventoryType.CRAFTING.getDefaultSize(), null));
    private InventoryView view = defaultView;
    private ItemStack cursor;

    protected CraftHumanEntity(UUID uniqueId, Location location) {
        super(EntityType.PLAYER, uniqueId, location);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        if (view != defaultView) {
            closeInventory();
        }
        // Unlike the server, no InventoryOpenEvent is fired here, so listeners cannot cancel the
        // opening.
        view = new CraftInventoryView(this, inventory);
        return view;
    }

    /** Fires InventoryCloseEvent, goes back to the own inventory and, as the server does, drops what the cursor holds. */
    @Override
    public void closeInventory() {
        if (view != defaultView) {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
            view = defaultView;
        }
        if (cursor != null && cursor.getType() != Material.AIR && cursor.getAmount() > 0) {
            getWorld().dropItem(getLocation(), cursor);
        }
        cursor = null;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInMainHand(item);
    }

    @Override
    public ItemStack getItemOnCursor() {
        return cursor == null ? new ItemStack(Material.AIR) : cursor;
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        cursor = item == null ? null : item.clone();
    }

    /** Players join in the server's default mode and nothing here changes it. */
    @Override
    public GameMode getGameMode() {
        return GameMode.SURVIVAL;
    }
}
