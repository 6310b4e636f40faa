/*
 * Applies and removes armour enchant effects when a player's armour slot changes, and throttles
 * rapid repeat clicks on the same slot. onInventoryClick first checks the per-player, per-slot
 * records in recentClicks and may cancel the event. If the event passes, applyEnchants removes the
 * old item's effects and then applies the new item's. For each enchanted item, static effects run
 * at once through EnchantHandler with a remove flag. Repeating effects become EnchantTask timers
 * kept in tasksByPlayer by player and slot, so a later removal can cancel them. All shared state
 * is held in static maps, so every instance of the listener sees the same data.
 */
package app.lordarix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

import eltalor.ae.BackendState;
import app.melnedex.EffectEntry;
import app.melnedex.EffectReader;
import eltalor.ae.enchanthandler.EnchantHandler;
import eltalor.ae.enchanthandler.EnchantTask;
import app.enchantments.EnchantUtils;
import app.enchantments.EnchantmentRegistry;
import eltalor.ae.enchantments.utils.EnchantTrigger;
import trade.libs.ArmorSlot;
import trade.libs.TradeEvent;
import eltalor.ae.nbt.NbtUtils;

public class EnchantEffects implements Listener {
    /**
     * Holds the potion effect types per player. addEffect appends without checking, so duplicates
     * can build up, and removeEffect drops only the first matching occurrence.
     */
    private static final HashMap<UUID, List<PotionEffectType>> activeEffects = new HashMap<>();
    private static final EnchantTrigger effectMode = EnchantTrigger.EFFECT_STATIC;
    /**
     * Maps each player to their armour slots, and each slot to its running repeating tasks.
     * Removing a slot's effects resets its list to empty rather than deleting the key.
     */
    public static final HashMap<UUID, HashMap<ArmorSlot, List<EnchantTask>>> tasksByPlayer = new HashMap<>();
    /**
     * Holds click records per player, normally one per slot, which the throttle in
     * onInventoryClick reads.
     */
    private static final HashMap<UUID, List<EnchantCooldown>> recentClicks = new HashMap<>();
    private static List<TradeEvent> queuedEvents = new ArrayList<>();
    private static HashMap cache = new HashMap<>();

    public EnchantEffects(JavaPlugin plugin) {
    }

    /**
     * The old item is handled before the new one. When both items map to the same slot, doing it
     * the other way round would make the removal pass cancel the tasks just scheduled for the new
     * item.
     */
    public static void applyEnchants(Player player, ItemStack oldItem, ItemStack newItem) {
        applyToItem(oldItem, player, true);
        applyToItem(newItem, player, false);
    }

    private static void queueEvent(TradeEvent event) {
        queuedEvents.add(event);
    }

    private static void applyToItem(ItemStack item, Player holder, boolean remove) {
        if (!EnchantUtils.isEnchanted(item)) return;

        // The same item is passed as both the old and the new item of this synthetic event.
        TradeEvent event = new TradeEvent(holder, null, null, item, item);

        Iterator<EffectEntry> staticEffects = (new EffectReader(item, effectMode, holder, null, null, holder)).getEffects().iterator();
        while (staticEffects.hasNext()) {
            EffectEntry entry = staticEffects.next();
            (new EnchantHandler(item, entry.name, entry.amount, event, effectMode, entry.values, remove)).execute();
        }

        // repeating effects are handled by scheduled tasks
        Iterator<EffectEntry> repeatingEffects = (new EffectReader(item, EnchantTrigger.REPEATING, holder, null, null, holder)).getEffects().iterator();
        while (repeatingEffects.hasNext()) {
            EffectEntry entry = repeatingEffects.next();
            // The slot comes from the item itself, and the level is read from the item's NBT for
            // this enchant name.
            scheduleEnchantTask(item, holder, remove, ArmorSlot.fromItem(item), entry.name, NbtUtils.getLevel(entry.name, item).intValue(), event);
        }
    }

    private static void scheduleEnchantTask(ItemStack item, Player player, boolean remove,
                                            ArmorSlot slot, String enchantName, int enchantLevel, TradeEvent event) {
        // The remove path ignores enchantName and level and cancels every task in the slot. The
        // first repeating effect of the old item clears the slot, and any later calls find an
        // empty list.
        if (remove) {
            // cancels the running tasks of this slot
            if (!tasksByPlayer.containsKey(player.getUniqueId())) {
                return;
            }
            List<EnchantTask> list = tasksByPlayer.get(player.getUniqueId()).get(slot);
            if (list == null) {
                return;
            }
            for (EnchantTask task : list) {
                if (task != null) {
                    task.cancel();
                }
            }
            HashMap<ArmorSlot, List<EnchantTask>> slotTasks = tasksByPlayer.get(player.getUniqueId());
            slotTasks.put(slot, new ArrayList<>());
            tasksByPlayer.put(player.getUniqueId(), slotTasks);
            return;
        }

        EnchantTask task = new EnchantTask(player, event, item.clone(), slot, enchantName, enchantLevel);
        int enchantDelaySecs = EnchantmentRegistry.getByName(enchantName).getRepeatDelay();
        // The delay is converted from seconds to server ticks at 20 per second, so a 3 second
        // delay gives a 60 tick initial delay and a 60 tick period.
        task.runTaskTimer(BackendState.getInstance(), enchantDelaySecs * 20, enchantDelaySecs * 20);
        HashMap<ArmorSlot, List<EnchantTask>> slotTasks;
        if (!tasksByPlayer.containsKey(player.getUniqueId())) {
            slotTasks = new HashMap<>();
            slotTasks.put(slot, new ArrayList<>());
            tasksByPlayer.put(player.getUniqueId(), slotTasks);
        }

        slotTasks = tasksByPlayer.get(player.getUniqueId());
        List<EnchantTask> list = slotTasks.get(slot);
        // The list is null when the player already has a slot map but this slot has no entry yet.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(task);
        slotTasks.put(slot, list);
        tasksByPlayer.put(player.getUniqueId(), slotTasks);
    }

    public static void addEffect(Player player, PotionEffectType effect) {
        List<PotionEffectType> effects;
        if (activeEffects.containsKey(player.getUniqueId())) {
            effects = activeEffects.get(player.getUniqueId());
            effects.add(effect);
            activeEffects.put(player.getUniqueId(), effects);
        } else {
            effects = new ArrayList<>();
            effects.add(effect);
            activeEffects.put(player.getUniqueId(), effects);
        }
    }

    public static void removeEffect(Player player, PotionEffectType effect) {
        if (activeEffects.containsKey(player.getUniqueId())) {
            List<PotionEffectType> effects = activeEffects.get(player.getUniqueId());
            effects.remove(effect);
            activeEffects.put(player.getUniqueId(), effects);
        }
    }

    @EventHandler
    public void onInventoryClick(TradeEvent event) {
        long currentTime = System.currentTimeMillis();
        ArmorSlot slot = event.getSlot();
        List<EnchantCooldown> playerCooldowns = recentClicks.get(event.getPlayer().getUniqueId());
        if (playerCooldowns == null) {
            playerCooldowns = new ArrayList<>();
            playerCooldowns.add(new EnchantCooldown(event.getSlot(), System.currentTimeMillis()));
            recentClicks.put(event.getPlayer().getUniqueId(), playerCooldowns);
        } else {
            boolean slotKnown = false;
            for (EnchantCooldown cooldown : playerCooldowns) {
                long sinceCreated = currentTime - cooldown.createdAt;
                // A click on the same slot within 400 ms of the record's creation is cancelled and
                // the inventory resynced. For example, a record created at t=1000 blocks a click
                // at t=1300, since 300 < 400.
                if (sinceCreated < 400L && slot.equals(cooldown.slot)) {
                    event.setCancelled(true);
                    event.getPlayer().updateInventory();
                    return;
                }

                long sinceUsed = currentTime - cooldown.lastUsed;
                // Past the creation window, a click under 220 ms after the record was last used is
                // also cancelled. The cursor item is moved into the inventory and the inventory is
                // closed.
                if (sinceUsed < 220L && slot.equals(cooldown.slot)) {
                    // gives the cursor item back and closes the inventory
                    event.setCancelled(true);
                    event.getPlayer().getInventory().addItem(new ItemStack[]{event.getPlayer().getItemOnCursor()});
                    event.getPlayer().setItemOnCursor(new ItemStack(Material.AIR));
                    event.getPlayer().updateInventory();
                    event.getPlayer().closeInventory();
                    cooldown.markUsed();
                    recentClicks.put(event.getPlayer().getUniqueId(), playerCooldowns);
                    return;
                }

                // A matching record that passes both checks is marked used, so no new record is
                // added for this slot.
                if (slot.equals(cooldown.slot)) {
                    cooldown.markUsed();
                    slotKnown = true;
                }
            }
            if (!slotKnown) {
                playerCooldowns.add(new EnchantCooldown(event.getSlot(), System.currentTimeMillis()));
            }
            recentClicks.put(event.getPlayer().getUniqueId(), playerCooldowns);
        }

        // The event stays in queuedEvents only while the enchants are being applied, and is
        // removed right after.
        queuedEvents.add(event);
        applyEnchants(event.getPlayer(), event.getOldItem(), event.getNewItem());
        queuedEvents.remove(event);
    }
}
