/*
 * Runs the fall-damage effects of a player's enchanted items whenever that player takes damage
 * from falling. PlayerEnchants.getEnchantedSlots supplies item and slot pairs, EffectReader
 * resolves each item's FALL_DAMAGE effects with the final damage as its one placeholder, and
 * EnchantHandler executes each effect against the event. The static block builds the single prefix
 * and the trigger first.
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

public class FallDamageListener implements Listener {
    private static final EnchantTrigger trigger;
    /**
     * Joined to the final damage to form the only placeholder used in effect reading.
     */
    private static final String messagePrefix;

    static {
        // Decode the obfuscated placeholder prefix
        char[] chars = "".toCharArray();
        // A single string with no length blocks: each char is XORed with key ^ mask, the mask
        // picked by its position mod 7.
        int key = 63;
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 18;
                    break;
                case 1:
                    mask = 115;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 45;
                    break;
                case 4:
                    mask = 50;
                    break;
                case 5:
                    mask = 93;
                    break;
                default:
                    mask = 82;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        messagePrefix = new String(chars).intern();
        trigger = EnchantTrigger.FALL_DAMAGE;
    }

    /**
     * Default priority without ignoreCancelled, so cancelled fall damage still reaches this
     * handler.
     */
    @EventHandler
    public void onFallDamage(EntityDamageEvent event) {
        // Any cause other than FALL is ignored.
        if (event.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
            Entity entity = event.getEntity();
            if (entity == null) {
                return;
            }
            if (entity instanceof Player) {
                Player player = (Player) event.getEntity();
                Iterator<EnchantEntry> slots = PlayerEnchants.getEnchantedSlots(player).iterator();
                while (slots.hasNext()) {
                    EnchantEntry entry = slots.next();
                    ItemStack item = entry.stack;
                    Iterator<EffectEntry> effects = new EffectReader(item, trigger, player, null, entry.slot, player)
                            .withPlaceholders(new String[]{messagePrefix + event.getFinalDamage()}).getEffects()
                            .iterator();
                    while (effects.hasNext()) {
                        EffectEntry effect = effects.next();
                        // Unlike the death and explosion listeners, execution gets no name
                        // placeholders.
                        new EnchantHandler(item, effect.name, effect.amount, event, trigger, effect.values).execute();
                    }
                }
            }
        }
    }

    private static RuntimeException rethrow(RuntimeException ex) {
        return ex;
    }
}
