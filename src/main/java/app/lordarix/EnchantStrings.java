/*
 * Keeps held-item enchantment effects in step with what the player holds. Each inventory click,
 * drop, pickup or hotbar change is reduced to an old item leaving the held slot and a new item
 * entering it. handleItemSwap first runs the old item's HELD effects with remove set to true, then
 * the new item's with remove set to false. The static strings array is shared with the other
 * listeners, and whether it is null decides how strictly they filter events.
 */
package app.lordarix;

import java.util.Iterator;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import app.melnedex.EffectEntry;
import app.melnedex.EffectReader;
import eltalor.ae.enchanthandler.EnchantHandler;
import app.enchantments.EnchantUtils;
import eltalor.ae.enchantments.utils.EnchantTrigger;

public class EnchantStrings implements Listener {
    /**
     * Every effect read and executed here uses the HELD trigger.
     */
    private static final EnchantTrigger trigger;
    private static String[] strings;

    static {
        String[] initial = new String[4];
        trigger = EnchantTrigger.HELD;
        // The array starts non-null, so the stricter checks apply unless setStrings(null) is
        // called.
        setStrings(initial);
    }

    @EventHandler
    public static void onInventoryClick(InventoryClickEvent event) {
        String[] strings = getStrings();

        try {
            // Clicks outside the player's own inventory are ignored, since only its slots can hold
            // the held item.
            if (strings != null && !(event.getClickedInventory() instanceof PlayerInventory)) {
                return;
            }
        } catch (RuntimeException e) {
            throw rethrow(e);
        }

        // The cast assumes the clicker is a Player.
        Player p = (Player) event.getWhoClicked();
        int slot = event.getSlot();
        int heldSlot = p.getInventory().getHeldItemSlot();
        ItemStack currentItem = event.getCurrentItem();
        ItemStack cursorItem = event.getCursor();

        // without the shared strings array only a reduced set of actions is checked
        if (strings == null) {
            if (event.getAction().equals(InventoryAction.MOVE_TO_OTHER_INVENTORY)) {
                handleItemSwap(p, currentItem, p.getInventory().getItem(event.getHotbarButton()));
                return;
            }

            if (currentItem == null || slot != heldSlot) {
                return;
            }

            handleItemSwap(p, cursorItem, null);
            return;
        }

        // A shift-click moves the item out of the held slot, so only its effects are removed and
        // nothing is applied.
        if (event.getAction().equals(InventoryAction.MOVE_TO_OTHER_INVENTORY)) {
            if (heldSlot == slot) {
                handleItemSwap(p, currentItem, null);
            }

            return;
        }

        // With a number key, the clicked slot and hotbar slot trade items. If slot is the held
        // slot, the clicked item leaves and the hotbar item arrives. If the pressed key is the
        // held slot, the roles are reversed.
        if (event.getAction().equals(InventoryAction.HOTBAR_SWAP)) {
            // The inequality keeps a key press on the held slot itself out of the first branch.
            if (heldSlot == slot && heldSlot != event.getHotbarButton()) {
                handleItemSwap(p, currentItem, p.getInventory().getItem(event.getHotbarButton()));
            } else if (heldSlot == event.getHotbarButton()) {
                handleItemSwap(p, p.getInventory().getItem(event.getHotbarButton()), currentItem);
            }

            return;
        }

        if (event.getAction().equals(InventoryAction.HOTBAR_MOVE_AND_READD)) {
            // the clicked item goes to the hotbar slot, the item there is re-added elsewhere
            if (heldSlot == event.getHotbarButton()) {
                handleItemSwap(p, p.getInventory().getItem(event.getHotbarButton()), currentItem);
            }
            return;
        }

        // The clicked slot is empty, so only a cursor item dropped onto the held slot is handled.
        if (currentItem == null) {
            if (cursorItem == null || slot != heldSlot) {
                return;
            }

            handleItemSwap(p, cursorItem, null);
            return;
        }

        if (slot != heldSlot) {
            return;
        }

        // A normal click on the held slot takes its item out and, if one is on the cursor, puts
        // the cursor item in.
        if (cursorItem != null) {
            handleItemSwap(p, currentItem, cursorItem);
        } else {
            handleItemSwap(p, currentItem, null);
        }
    }

    /**
     * Removal runs before application so the old item's effects are undone before the new item's
     * are executed. Either item may be null, for example when a pickup only adds an item.
     */
    public static void handleItemSwap(Player p, ItemStack oldItem, ItemStack newItem) {
        applyItemEnchants(oldItem, p, true);
        applyItemEnchants(newItem, p, false);
    }

    private static void applyItemEnchants(ItemStack itemstack, Player p, boolean remove) {
        String[] strings = getStrings();

        try {
            if (!EnchantUtils.isEnchanted(itemstack)) {
                return;
            }
        } catch (RuntimeException e) {
            throw rethrow(e);
        }

        // Effects are read for this item and player under the HELD trigger, and one EnchantHandler
        // per entry carries the remove flag.
        Iterator<EffectEntry> effects = (new EffectReader(itemstack, trigger, p, null, null, p)).getEffects().iterator();

        // without the shared strings array the first element is taken unchecked
        boolean checkEffect = strings != null;
        while (!checkEffect || effects.hasNext()) {
            checkEffect = true;
            EffectEntry entry = effects.next();
            new EnchantHandler(itemstack, entry.name, entry.amount, null, trigger, entry.values, remove, p).execute();
        }
    }

    @EventHandler
    public void onItemDrop(PlayerDropItemEvent event) {
        Player p = event.getPlayer();
        // The dropped stack is treated as leaving and the item still in hand as arriving.
        handleItemSwap(p, event.getItemDrop().getItemStack(), p.getItemInHand());
    }

    @EventHandler
    public void onItemPickup(PlayerPickupItemEvent event) {
        Player p = event.getPlayer();
        // firstEmpty returns -1 when the inventory is full, which never equals a held slot of 0 to
        // 8, so nothing is applied then.
        int pickupSlot = p.getInventory().firstEmpty();
        int heldItemSlot = p.getInventory().getHeldItemSlot();

        try {
            if (pickupSlot == heldItemSlot) {
                handleItemSwap(p, null, event.getItem().getItemStack());
            }

        } catch (RuntimeException e) {
            throw rethrow(e);
        }
    }

    @EventHandler
    public void onItemHeld(PlayerItemHeldEvent event) {
        // Switching from slot 2 to slot 5 removes slot 2's effects and applies slot 5's item
        // effects.
        handleItemSwap(event.getPlayer(), event.getPlayer().getInventory().getItem(event.getPreviousSlot()), event.getPlayer().getInventory().getItem(event.getNewSlot()));
    }

    /**
     * The other listeners read this array through getStrings, so replacing it changes their checks
     * too.
     */
    public static void setStrings(String[] values) {
        strings = values;
    }

    public static String[] getStrings() {
        return strings;
    }

    /**
     * Returns the exception unchanged so that the caller's throw rethrows it as is.
     */
    private static RuntimeException rethrow(RuntimeException e) {
        return e;
    }
}
