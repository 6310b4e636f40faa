package app.lordarix;

import java.util.Iterator;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

import app.melnedex.EffectEntry;
import app.melnedex.EffectReader;
import eltalor.ae.enchanthandler.EnchantHandler;
import eltalor.ae.enchantments.utils.EnchantTrigger;
import eltalor.ae.lordarix.utils.EnchantEntry;
import eltalor.ae.lordarix.utils.PlayerEnchants;

public class PlayerDeathEnchantListener implements Listener {
    private static final EnchantTrigger trigger;
    private static final String[] strings;

    static {
        // decodes this class's packed strings
        String[] decoded = new String[2];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u000e';
        int position = -1;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 7) {
                    case 0:
                        key = 46;
                        break;
                    case 1:
                        key = 104;
                        break;
                    case 2:
                        key = 110;
                        break;
                    case 3:
                        key = 124;
                        break;
                    case 4:
                        key = 32;
                        break;
                    case 5:
                        key = 106;
                        break;
                    default:
                        key = 11;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (50 ^ key));
            }
            decoded[index++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            break;
        }
        strings = decoded;
        trigger = EnchantTrigger.KILL_PLAYER;
    }

    @EventHandler(
            priority = EventPriority.MONITOR,
            ignoreCancelled = true
    )
    public void onPlayerDeath(PlayerDeathEvent event) {
        String[] strings = EnchantStrings.getStrings();
        Player killer;

        // without the shared strings array the killer is not checked
        try {
            killer = event.getEntity().getKiller();
            if (strings != null) {
                if (killer == null) {
                    return;
                }

                killer = event.getEntity().getKiller();
            }
        } catch (RuntimeException e) {
            throw rethrow(e);
        }

        Player killed = event.getEntity();
        Iterator<EnchantEntry> slots = PlayerEnchants.getEnchantedSlots(killer).iterator();

        // without the shared strings array the first element is taken unchecked
        boolean checkSlot = strings != null;
        while (!checkSlot || slots.hasNext()) {
            checkSlot = true;
            EnchantEntry enchantEntry = slots.next();
            ItemStack item = enchantEntry.stack;
            Iterator<EffectEntry> effects = (new EffectReader(item, trigger, killer, killed, enchantEntry.slot, killer)).getEffects().iterator();

            boolean checkEffect = strings != null;
            while (!checkEffect || effects.hasNext()) {
                checkEffect = true;
                EffectEntry entry = effects.next();
                new EnchantHandler(item, entry.name, entry.amount, event, trigger, entry.values).withPlaceholders(new String[]{PlayerDeathEnchantListener.strings[1] + killer.getName(), PlayerDeathEnchantListener.strings[0] + killed.getName()}).execute();
            }
        }
    }

    private static RuntimeException rethrow(RuntimeException e) {
        return e;
    }
}
