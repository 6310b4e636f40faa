/*
 * Turns inventory clicks and right-clicks into armour-change events, so that other listeners can
 * veto the change. onInventoryClick handles clicks on the four armour slots directly and passes
 * shift-clicks elsewhere to equip. onPlayerInteract passes right-clicks with an item to equip.
 * equip and fire call the change event synchronously and copy its cancellation back onto the
 * Bukkit event.
 */
package trade.libs;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Fires a TradeEvent with the slot, the old and the new item whenever armour is put on or taken off;
 * a cancelled TradeEvent cancels the change. Armour slots are 36 (boots) to 39 (helmet) of the player's inventory.
 */
public class ArmorChangeListener implements Listener {

    /**
     * HIGHEST priority with ignoreCancelled means the change event fires only for clicks that
     * earlier listeners let through.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        // Clicks in a chest or other top inventory are ignored; a click outside the window gives
        // null, which also fails the instanceof.
        if (!(event.getClickedInventory() instanceof PlayerInventory)) return;
        Player player = (Player) event.getWhoClicked();
        // The item in the clicked slot before the click, which becomes the old item of the change.
        ItemStack current = event.getCurrentItem();
        int slot = event.getSlot();
        if (slot >= 36 && slot <= 39) {
            ItemStack placed;
            // Works out what will sit in the armour slot after the click; other actions, such as
            // cloning or collecting to the cursor, are not treated as armour changes and end the
            // method.
            switch (event.getAction()) {
            case PLACE_ALL:
            case PLACE_SOME:
            case PLACE_ONE:
            case SWAP_WITH_CURSOR:
                placed = event.getCursor();
                break;
            case HOTBAR_SWAP:
            case HOTBAR_MOVE_AND_READD:
                // The number key pressed names hotbar slot 0 to 8, and that slot's item moves into
                // the armour slot.
                placed = player.getInventory().getItem(event.getHotbarButton());
                break;
            case PICKUP_ALL:
            case PICKUP_SOME:
            case PICKUP_HALF:
            case PICKUP_ONE:
            case MOVE_TO_OTHER_INVENTORY:
            case DROP_ALL_SLOT:
            case DROP_ONE_SLOT:
                // Taking the piece out leaves the slot empty.
                placed = null;
                break;
            default:
                return;
            }
            // ArmorSlot constants run helmet to boots while the slots run 36 boots to 39 helmet,
            // so 39 - slot maps 39 to HELMET (index 0) and 36 to BOOTS (index 3).
            fire(event, player, ArmorSlot.values()[39 - slot], current, placed);
        } else if (event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY && event.getView().getType() == InventoryType.CRAFTING) {
            // a shift-click in the player's own inventory puts armour into its empty slot
            equip(event, player, current);
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Right-clicking with armour in hand is passed to equip, which checks whether that
        // armour's slot is empty.
        if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)
            equip(event, event.getPlayer(), event.getItem());
    }

    /**
     * Fires only for items whose material name ends in an armour suffix and only when the matching
     * slot is empty; HELMET, ordinal 0, checks slot 39.
     */
    private static void equip(Cancellable event, Player player, ItemStack item) {
        ArmorSlot slot = ArmorSlot.fromItem(item);
        if (slot != null && player.getInventory().getItem(39 - slot.ordinal()) == null)
            fire(event, player, slot, null, item);
    }

    /**
     * Cancelling the change event cancels the click or interaction that caused it, but an allowed
     * change never uncancels the Bukkit event; the second argument is always null.
     */
    private static void fire(Cancellable event, Player player, ArmorSlot slot, ItemStack oldItem, ItemStack newItem) {
        TradeEvent change = new TradeEvent(player, null, slot, oldItem, newItem);
        Bukkit.getPluginManager().callEvent(change);
        if (change.isCancelled()) event.setCancelled(true);
    }
}
