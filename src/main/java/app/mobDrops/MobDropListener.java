package app.mobDrops;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import eltalor.ae.BackendState;
import app.enchantments.EnchantLevels;
import app.enchantments.EnchantmentConfig;
import app.enchantments.EnchantmentRegistry;
import app.enchantments.books.BookEnchantment;
import app.items.ConfiguredItem;
import app.items.LoreItemListener;
import app.items.ItemFactory;
import app.items.ItemListener;
import app.items.SpecialItemListener;
import app.items.SpecialItemListener2;
import app.items.StateFlags;
import app.souls.SoulItemFactory;
import app.tinkerer.TinkererItems;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class MobDropListener implements Listener {

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity == null) {
            return;
        }
        final EntityDamageEvent lastDamageCause = entity.getLastDamageCause();
        if (lastDamageCause == null || !lastDamageCause.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)) {
            return;
        }
        final EntityType entityType = event.getEntityType();
        if (entityType == null) {
            return;
        }
        String entityName = entityType.name();
        if (!BackendState.getInstance().getMobDropsConfig().contains(MobDropListener.TEXTS[1] + entityName)) {
            return;
        }
        if (ThreadLocalRandom.current().nextDouble() * 100 > BackendState.getInstance().getMobDropsConfig().getDouble(MobDropListener.TEXTS[1] + entityName + MobDropListener.TEXTS[6])) {
            return;
        }
        for (final String entry : BackendState.getInstance().getMobDropsConfig().getStringList(MobDropListener.TEXTS[1] + entityName + MobDropListener.TEXTS[10])) {
            final String[] split = entry.split("");
            final int amount = Integer.parseInt(split[1]);
            final String itemType = split[0];
            for (int i = 0; i < amount; ++i) {
                ItemStack spawned = null;
                if (itemType.equalsIgnoreCase(MobDropListener.TEXTS[2])) {
                    spawned = SoulItemFactory.createSoulItem();
                }
                else if (itemType.equalsIgnoreCase(MobDropListener.TEXTS[9])) {
                    spawned = ConfiguredItem.createItem();
                }
                else if (itemType.equalsIgnoreCase(MobDropListener.TEXTS[0])) {
                    spawned = ItemFactory.createLeveledItem(0);
                }
                else if (itemType.equalsIgnoreCase(MobDropListener.TEXTS[7])) {
                    spawned = TinkererItems.buildDefaultItem();
                }
                else if (itemType.equalsIgnoreCase(MobDropListener.TEXTS[12])) {
                    spawned = SpecialItemListener.specialItem;
                }
                else if (itemType.equalsIgnoreCase(MobDropListener.TEXTS[3])) {
                    spawned = SpecialItemListener2.createItem();
                }
                else if (itemType.equalsIgnoreCase(MobDropListener.TEXTS[4])) {
                    spawned = LoreItemListener.create(1);
                }
                else if (itemType.equalsIgnoreCase(MobDropListener.TEXTS[11])) {
                    spawned = ItemListener.createItem();
                }
                else if (itemType.equalsIgnoreCase(MobDropListener.TEXTS[8])) {
                    spawned = StateFlags.createStack(1);
                }
                else if (itemType.equalsIgnoreCase(MobDropListener.TEXTS[5])) {
                    final String enchantmentName = (String) EnchantmentRegistry.names.get(ThreadLocalRandom.current().nextInt(EnchantmentRegistry.names.size()));
                    final EnchantmentConfig enchantment = EnchantmentRegistry.getByName(enchantmentName);
                    final List<Integer> levels = enchantment.getLevels();
                    final int level = levels.get(ThreadLocalRandom.current().nextInt(levels.size()));
                    final int rate = ThreadLocalRandom.current().nextInt(100);
                    spawned = BookEnchantment.createBookItem(new EnchantLevels(rate, 100 - rate, enchantment, level));
                }
                if (spawned != null) {
                    event.getEntity().getWorld().dropItem(event.getEntity().getLocation(), spawned);
                }
            }
        }
    }

    public static void setDropState(final int[] dropState) {
        MobDropListener.dropState = dropState;
    }

    public static int[] getDropState() {
        return MobDropListener.dropState;
    }

    private static int[] dropState = null;
    private static final String[] TEXTS;
    private static final int[] DECODE_KEYS = {67, 58, 10, 21, 118, 23, 120};

    static {
        final String[] decoded = new String[13];
        setDropState(new int[4]);
        final int count = decodeChunks(decoded, 0, "", '\u000b', 60);
        decodeChunks(decoded, count, "", '\u0007', 36);
        TEXTS = decoded;
    }

    // Each chunk is prefixed by its length and masked with the pass key and a rotating key.
    private static int decodeChunks(final String[] out, int index, final String data, final char firstLength, final int key) {
        final int length = data.length();
        char chunkLength = firstLength;
        int pos = -1;
        while (true) {
            pos++;
            final char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ (key ^ DECODE_KEYS[j % 7]));
            }
            out[index++] = new String(chars).intern();
            if ((pos += chunkLength) >= length) {
                return index;
            }
            chunkLength = data.charAt(pos);
        }
    }
}
