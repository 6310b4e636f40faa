/*
 * Reacts to damage a player takes from an entity explosion by running the effects of that player's
 * enchanted items bound to EXPLOSION. PlayerEnchants.getEnchantedSlots supplies item and slot
 * pairs, EffectReader resolves each item's effects for the trigger with the final damage as a
 * placeholder, and each effect runs through an EnchantHandler with the event. The static block
 * prepares three placeholder prefixes and the trigger before any event is handled.
 */
package app.lordarix;

import java.util.Iterator;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;

import eltalor.ae.lordarix.utils.EnchantEntry;
import eltalor.ae.lordarix.utils.PlayerEnchants;
import app.melnedex.EffectEntry;
import app.melnedex.EffectReader;
import eltalor.ae.enchanthandler.EnchantHandler;
import eltalor.ae.enchantments.utils.EnchantTrigger;

public class ExplosionDamageListener implements Listener {
    private static final EnchantTrigger trigger;
    private static final String[] messages;

    static {
        // Decode the obfuscated placeholder strings, stored as length-prefixed blocks
        String[] strings = new String[3];
        int stringsIdx = 0;
        String input = "";
        int inputLength = input.length();
        // Block lengths work as in the death listener: 16 for the first block, then one length
        // char before each later block.
        char block = 16;
        int idx = -1;
        while (true) {
            idx++;
            char[] decoded = input.substring(idx, idx + block).toCharArray();
            // Each char is XORed with this key combined with the mask picked by its position mod
            // 7.
            int key = 94;
            for (int i = 0; i < decoded.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 62;
                        break;
                    case 1:
                        mask = 123;
                        break;
                    case 2:
                        mask = 35;
                        break;
                    case 3:
                        mask = 108;
                        break;
                    case 4:
                        mask = 94;
                        break;
                    case 5:
                        mask = 77;
                        break;
                    default:
                        mask = 41;
                        break;
                }
                decoded[i] = (char) (decoded[i] ^ (key ^ mask));
            }
            strings[stringsIdx++] = new String(decoded).intern();
            idx += block;
            // At most three blocks fit, since strings has exactly three slots.
            if (idx >= inputLength) {
                break;
            }
            block = input.charAt(idx);
        }
        messages = strings;
        trigger = EnchantTrigger.EXPLOSION;
    }

    /**
     * Default priority and no ignoreCancelled, so this also runs for events another listener has
     * cancelled.
     */
    @EventHandler
    public void onExplosionDamage(EntityDamageEvent event) {
        // Only ENTITY_EXPLOSION is handled; other damage causes, block explosions among them, fall
        // straight through.
        if (event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION)) {
            Entity entity = event.getEntity();
            if (entity == null) {
                return;
            }
            if (entity instanceof Player) {
                Player player = (Player) event.getEntity();
                // Only slots that already hold enchanted items are visited, so no enchantment
                // check is needed here.
                Iterator<EnchantEntry> slots = PlayerEnchants.getEnchantedSlots(player).iterator();
                while (slots.hasNext()) {
                    EnchantEntry entry = slots.next();
                    ItemStack item = entry.stack;
                    // The slot is passed along and the second entity is null, since an explosion
                    // has no player damager.
                    Iterator<EffectEntry> effects = new EffectReader(item, trigger, player, null, entry.slot, player)
                            .withPlaceholders(new String[]{messages[1] + event.getFinalDamage()}).getEffects()
                            .iterator();
                    while (effects.hasNext()) {
                        EffectEntry effect = effects.next();
                        // Both name placeholders receive the damaged player's name, as that player
                        // is the only one involved.
                        new EnchantHandler(item, effect.name, effect.amount, event, trigger, effect.values).withPlaceholders(new String[]{
                                messages[0] + player.getName(),
                                messages[2] + player.getName()}).execute();
                    }
                }
            }
        }
    }

    private static RuntimeException rethrow(RuntimeException ex) {
        return ex;
    }
}
