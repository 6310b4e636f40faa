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
    private static final HashMap<UUID, List<PotionEffectType>> activeEffects = new HashMap<>();
    private static final EnchantTrigger effectMode = EnchantTrigger.EFFECT_STATIC;
    public static final HashMap<UUID, HashMap<ArmorSlot, List<EnchantTask>>> tasksByPlayer = new HashMap<>();
    private static final HashMap<UUID, List<EnchantCooldown>> recentClicks = new HashMap<>();
    private static List<TradeEvent> queuedEvents = new ArrayList<>();
    private static HashMap cache = new HashMap<>();

    public EnchantEffects(JavaPlugin plugin) {
    }

    public static void applyEnchants(Player player, ItemStack item, ItemStack reqItem) {
        applyToItem(item, player, true);
        applyToItem(reqItem, player, false);
    }

    private static void queueEvent(TradeEvent event) {
        queuedEvents.add(event);
    }

    private static void applyToItem(ItemStack item, Player holder, boolean isReqItem) {
        if (!EnchantUtils.isEnchanted(item)) return;

        TradeEvent event = new TradeEvent(holder, null, null, item, item);

        Iterator staticEffects = (new EffectReader(item, effectMode, holder, null, null, holder)).getEffects().iterator();
        while (staticEffects.hasNext()) {
            EffectEntry entry = (EffectEntry) staticEffects.next();
            (new EnchantHandler(item, entry.name, entry.amount, event, effectMode, entry.values, isReqItem)).execute();
        }

        // repeating effects are handled by scheduled tasks
        Iterator repeatingEffects = (new EffectReader(item, EnchantTrigger.REPEATING, holder, null, null, holder)).getEffects().iterator();
        while (repeatingEffects.hasNext()) {
            EffectEntry entry = (EffectEntry) repeatingEffects.next();
            scheduleEnchantTask(item, holder, isReqItem, ArmorSlot.fromItem(item), entry.name, NbtUtils.getLevel(entry.name, item).intValue(), event);
        }
    }

    private static void scheduleEnchantTask(ItemStack item, Player player, boolean isReqItem,
                                            ArmorSlot slot, String enchantName, int enchantLevel, TradeEvent event) {
        if (isReqItem) {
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
            HashMap<ArmorSlot, List<EnchantTask>> map1 = tasksByPlayer.get(player.getUniqueId());
            map1.put(slot, new ArrayList<>());
            tasksByPlayer.put(player.getUniqueId(), map1);
            return;
        }

        EnchantTask task = new EnchantTask(player, event, item.clone(), slot, enchantName, enchantLevel);
        int enchantDelaySecs = EnchantmentRegistry.getByName(enchantName).getRepeatDelay();
        task.runTaskTimer(BackendState.getInstance(), (long) (enchantDelaySecs * 20), (long) (enchantDelaySecs * 20));
        HashMap<ArmorSlot, List<EnchantTask>> map;
        if (!tasksByPlayer.containsKey(player.getUniqueId())) {
            map = new HashMap<>();
            map.put(slot, new ArrayList<>());
            tasksByPlayer.put(player.getUniqueId(), map);
        }

        map = tasksByPlayer.get(player.getUniqueId());
        List<EnchantTask> list = map.get(slot);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(task);
        map.put(slot, list);
        tasksByPlayer.put(player.getUniqueId(), map);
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
        ArmorSlot item = event.getDestination();
        List<EnchantCooldown> playerCooldowns = recentClicks.get(event.getPlayer().getUniqueId());
        if (playerCooldowns == null) {
            playerCooldowns = new ArrayList<>();
            EnchantCooldown enchantCdt = new EnchantCooldown(event.getDestination(), System.currentTimeMillis());
            playerCooldowns.add(enchantCdt);
            recentClicks.put(event.getPlayer().getUniqueId(), playerCooldowns);
        } else {
            boolean slotKnown = false;
            for (EnchantCooldown enchantCdt : playerCooldowns) {
                long delay = currentTime - enchantCdt.createdAt;
                if (delay < 400L && item.equals(enchantCdt.slot)) {
                    event.setCancelled(true);
                    event.getPlayer().updateInventory();
                    return;
                }

                long last = currentTime - enchantCdt.lastUsed;
                if (last < 220L && item.equals(enchantCdt.slot)) {
                    // gives the cursor item back and closes the inventory
                    event.setCancelled(true);
                    event.getPlayer().getInventory().addItem(new ItemStack[]{event.getPlayer().getItemOnCursor()});
                    event.getPlayer().setItemOnCursor(new ItemStack(Material.AIR));
                    event.getPlayer().updateInventory();
                    event.getPlayer().closeInventory();
                    enchantCdt.markUsed();
                    recentClicks.put(event.getPlayer().getUniqueId(), playerCooldowns);
                    return;
                }

                if (item.equals(enchantCdt.slot)) {
                    enchantCdt.markUsed();
                    slotKnown = true;
                }
            }
            if (!slotKnown) {
                playerCooldowns.add(new EnchantCooldown(event.getDestination(), System.currentTimeMillis()));
            }
            recentClicks.put(event.getPlayer().getUniqueId(), playerCooldowns);
        }

        queuedEvents.add(event);
        applyEnchants(event.getPlayer(), event.getFirstItem(), event.getSecondItem());
        queuedEvents.remove(event);
    }
}
