package app.lordarix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

import app.melnedex.EffectEntry;
import app.melnedex.EffectReader;
import eltalor.ae.enchanthandler.EnchantHandler;
import eltalor.ae.enchantments.utils.EnchantTrigger;
import eltalor.ae.interact.EnchantedItem;

public class DeathDamageListener implements Listener {
    private static final EnchantTrigger trigger;
    private static final String[] messages;

    static {
        // Decode the obfuscated placeholder strings, stored as length-prefixed blocks
        String[] strings = new String[3];
        int stringsIdx = 0;
        String input = "";
        int inputLength = input.length();
        char block = 16;
        int idx = -1;
        while (true) {
            idx++;
            char[] decoded = input.substring(idx, idx + block).toCharArray();
            int key = 93;
            for (int i = 0; i < decoded.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 98;
                        break;
                    case 1:
                        mask = 1;
                        break;
                    case 2:
                        mask = 28;
                        break;
                    case 3:
                        mask = 86;
                        break;
                    case 4:
                        mask = 47;
                        break;
                    case 5:
                        mask = 93;
                        break;
                    default:
                        mask = 66;
                        break;
                }
                decoded[i] = (char) (decoded[i] ^ (key ^ mask));
            }
            strings[stringsIdx++] = new String(decoded).intern();
            idx += block;
            if (idx >= inputLength) {
                break;
            }
            block = input.charAt(idx);
        }
        messages = strings;
        trigger = EnchantTrigger.DEATH;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerDeathDamage(EntityDamageByEntityEvent event) {
        if (!event.isCancelled()) {
            Entity damager = event.getDamager();
            if (damager instanceof Player) {
                Entity entity = event.getEntity();
                if (entity instanceof Player) {
                    Player dead2 = (Player) event.getEntity();
                    Player killer2 = (Player) event.getDamager();
                    // Only react to lethal damage
                    if (dead2.getHealth() - event.getFinalDamage() > 0.0d) {
                        return;
                    }
                    List<ItemStack> enchantedItems = new ArrayList<>();
                    if (dead2.getInventory().getContents().length > 0) {
                        for (ItemStack it : dead2.getInventory().getContents()) {
                            if (it != null) {
                                enchantedItems.add(it);
                            }
                        }
                    }
                    // from 1.9 on the contents above already hold the armour slots
                    if (dead2.getInventory().getContents().length <= 36 && dead2.getInventory().getArmorContents().length > 0) {
                        for (ItemStack it2 : dead2.getInventory().getArmorContents()) {
                            if (it2 != null) {
                                enchantedItems.add(it2);
                            }
                        }
                    }
                    if (enchantedItems.isEmpty()) {
                        return;
                    }
                    for (ItemStack it3 : enchantedItems) {
                        if (it3 == null) {
                            continue;
                        }
                        if (new EnchantedItem(it3, dead2).hasEnchantments()) {
                            EffectReader effectReader = new EffectReader(it3, trigger, dead2, killer2, null, dead2);
                            Iterator iterator4 = effectReader
                                    .withPlaceholders(new String[]{messages[2] + event.getFinalDamage()}).getEffects()
                                    .iterator();
                            while (iterator4.hasNext()) {
                                EffectEntry effect = (EffectEntry) iterator4.next();
                                EnchantHandler enchantHandler = new EnchantHandler(it3, effect.name, effect.amount, event, trigger, effect.values);
                                enchantHandler.withPlaceholders(new String[]{
                                        messages[0] + killer2.getName(),
                                        messages[1] + dead2.getName()}).execute();
                            }
                        }
                    }
                }
            }
        }
    }

    private static RuntimeException rethrow(RuntimeException ex) {
        return ex;
    }
}
