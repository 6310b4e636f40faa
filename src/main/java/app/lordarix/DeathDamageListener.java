/*
 * Watches player-on-player hits and, when a hit's final damage would bring the victim to zero
 * health or below, runs the victim's death-triggered enchantment effects. The static block fills
 * the three placeholder prefixes in messages and fixes the trigger to DEATH before any event
 * arrives. The handler gathers the victim's non-null inventory and armour stacks, asks
 * EffectReader for each enchanted item's effects under that trigger, and hands every effect to an
 * EnchantHandler together with the event. Prefix 2 carries the final damage into effect reading,
 * while prefixes 0 and 1 carry the killer and victim names into execution.
 */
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
    /**
     * Passed to both EffectReader and EnchantHandler, so only effects bound to DEATH are read and
     * run.
     */
    private static final EnchantTrigger trigger;
    /**
     * Three prefixes, each joined to a value: index 0 to the killer's name, index 1 to the
     * victim's name, index 2 to the final damage.
     */
    private static final String[] messages;

    static {
        // Decode the obfuscated placeholder strings, stored as length-prefixed blocks
        String[] strings = new String[3];
        int stringsIdx = 0;
        String input = "";
        int inputLength = input.length();
        // The first block is read as 16 chars long; every later block's length is taken from the
        // single char that follows the previous block.
        char block = 16;
        int idx = -1;
        while (true) {
            // Starting from -1, this step lands on 0 for the first block and afterwards steps over
            // the length char. With block 16, the first block spans 0 to 15, idx becomes 16 after
            // the skip below, charAt(16) gives the next length, and the next pass starts at 17.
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
                // Each char is XORed with key ^ mask, the mask picked by its position mod 7; XOR
                // is its own inverse, so the same table turns the stored text back into readable
                // text.
                decoded[i] = (char) (decoded[i] ^ (key ^ mask));
            }
            strings[stringsIdx++] = new String(decoded).intern();
            idx += block;
            // Ends once the offset reaches the input's end; strings has three slots, so a fourth
            // block would throw ArrayIndexOutOfBoundsException.
            if (idx >= inputLength) {
                break;
            }
            block = input.charAt(idx);
        }
        messages = strings;
        trigger = EnchantTrigger.DEATH;
    }

    /**
     * MONITOR runs after every other priority has had its chance to change the damage, so
     * getFinalDamage is the value that will really be applied; cancelled events are not delivered
     * at all.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerDeathDamage(EntityDamageByEntityEvent event) {
        if (!event.isCancelled()) {
            Entity damager = event.getDamager();
            if (damager instanceof Player) {
                Entity entity = event.getEntity();
                if (entity instanceof Player) {
                    Player dead = (Player) event.getEntity();
                    Player killer = (Player) event.getDamager();
                    // Only react to lethal damage
                    if (dead.getHealth() - event.getFinalDamage() > 0.0d) {
                        return;
                    }
                    List<ItemStack> items = new ArrayList<>();
                    if (dead.getInventory().getContents().length > 0) {
                        for (ItemStack item : dead.getInventory().getContents()) {
                            if (item != null) {
                                items.add(item);
                            }
                        }
                    }
                    // from 1.9 on the contents above already hold the armour slots
                    if (dead.getInventory().getContents().length <= 36 && dead.getInventory().getArmorContents().length > 0) {
                        for (ItemStack item : dead.getInventory().getArmorContents()) {
                            if (item != null) {
                                items.add(item);
                            }
                        }
                    }
                    if (items.isEmpty()) {
                        return;
                    }
                    for (ItemStack item : items) {
                        if (item == null) {
                            continue;
                        }
                        // Items without enchantments are skipped before any effect lookup.
                        if (new EnchantedItem(item, dead).hasEnchantments()) {
                            // The victim is given in the first and last entity positions and the
                            // killer in the second, with no slot, because items are gathered from
                            // the whole inventory rather than by slot.
                            Iterator<EffectEntry> effects = new EffectReader(item, trigger, dead, killer, null, dead)
                                    .withPlaceholders(new String[]{messages[2] + event.getFinalDamage()}).getEffects()
                                    .iterator();
                            while (effects.hasNext()) {
                                EffectEntry effect = effects.next();
                                // Every effect runs with its own name, amount and values, plus the
                                // live event, so a handler can act on the damage event itself.
                                new EnchantHandler(item, effect.name, effect.amount, event, trigger, effect.values).withPlaceholders(new String[]{
                                        messages[0] + killer.getName(),
                                        messages[1] + dead.getName()}).execute();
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
