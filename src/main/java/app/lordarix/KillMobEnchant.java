package app.lordarix;

import java.util.Iterator;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

import app.melnedex.EffectEntry;
import app.melnedex.EffectReader;
import eltalor.ae.enchanthandler.EnchantHandler;
import eltalor.ae.lordarix.utils.EnchantEntry;
import eltalor.ae.lordarix.utils.PlayerEnchants;
import eltalor.ae.enchantments.utils.EnchantTrigger;

public class KillMobEnchant implements Listener {
    private static final EnchantTrigger killTrigger;
    private static final String[] messages;

    static {
        // decodes the string table
        String[] decoded = new String[3];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char partLength = '\u000b';
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = encoded.substring(pos, pos + partLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 28;
                        break;
                    case 1:
                        key = 17;
                        break;
                    case 2:
                        key = 21;
                        break;
                    case 3:
                        key = 118;
                        break;
                    case 4:
                        key = 84;
                        break;
                    case 5:
                        key = 57;
                        break;
                    default:
                        key = 46;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (15 ^ key));
            }
            decoded[count++] = new String(chars).intern();
            if ((pos += partLength) < length) {
                partLength = encoded.charAt(pos);
                continue;
            }
            break;
        }
        messages = decoded;
        killTrigger = EnchantTrigger.KILL_MOB;
    }

    @EventHandler(
            priority = EventPriority.MONITOR,
            ignoreCancelled = true
    )
    public void onMobKill(EntityDeathEvent e) {
        if (e.getEntity().getKiller() == null) {
            return;
        }
        Player killer = e.getEntity().getKiller();
        if (!(killer instanceof Player)) {
            return;
        }
        if (!(e.getEntity() instanceof LivingEntity)) {
            return;
        }

        Player player = e.getEntity().getKiller();
        Iterator<EnchantEntry> slots = PlayerEnchants.getEnchantedSlots(player).iterator();
        while (slots.hasNext()) {
            EnchantEntry enchantEntry = slots.next();
            ItemStack item = enchantEntry.stack;
            Iterator<EffectEntry> effects = (new EffectReader(item, killTrigger, player, null, enchantEntry.slot, player))
                    .withPlaceholders(new String[]{new StringBuilder(messages[0]).append(e.getEntity().getType().name()).toString()})
                    .getEffects()
                    .iterator();
            while (effects.hasNext()) {
                EffectEntry eff = effects.next();
                new EnchantHandler(item, eff.name, eff.amount, e, killTrigger, eff.values).withPlaceholders(new String[]{
                        new StringBuilder(messages[1]).append(player.getName()).toString(),
                        new StringBuilder(messages[2]).append(player.getName()).toString()
                }).execute();
            }
        }
    }
}
