package app.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import eltalor.ae.BackendState;
import app.enchantments.EnchantmentConfig;
import app.enchantments.EnchantmentRegistry;
import trade.libs.RomanNumerals;
import eltalor.ae.nbt.NbtUtils;
import app.text.utils.ConfigFlags;
import app.text.utils.ItemNames;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Bukkit listener that builds a configurable tagged item and, when that item is clicked from the
 * cursor onto an item with custom enchantments, renames the target with its enchantment count and
 * rebuilds its enchantment lore.
 */
public class StateFlags implements Listener {
    /**
     * Sixteen-slot table filled once by the static block and indexed throughout as ConfigFlags
     * keys and defaults, NbtUtils tag arguments and the count placeholder.
     */
    private static final String[] strings;

    /**
     * Built by the constructor, so createStack and onInventoryClick rely on a StateFlags having
     * been constructed first.
     */
    private static ItemStack template;
    /**
     * Text that carries the placeholder strings[12], which formatCount replaces with a number.
     */
    private static String loreFormat;
    /**
     * loreFormat split around the placeholder; markers[1] is the text after the count and is used
     * to recognise a name that already carries a count.
     */
    private static String[] markers;
    private static BackendState[] plugins;

    static {
        String[] decoded = new String[16];
        int count = 0;
        // The plugin holder starts as a one-element array with a null slot.
        setPlugins(new BackendState[1]);
        // The second unpack call continues at the index returned by the first, so both blocks land
        // in one table without overlap.
        count = unpack("", '\u0013', 96, decoded, count);
        unpack("", '.', 34, decoded, count);
        strings = decoded;
    }

    /**
     * Decodes a block of length-prefixed entries into {@code out}, starting at {@code count},
     * and returns the next free index.
     */
    private static int unpack(String packed, int firstLength, int key, String[] out, int count) {
        // The first entry's length comes from the caller; each later length is the character
        // stored right after the previous entry.
        int entryLength = firstLength;
        // Starting at -1 lets the increment at the loop head land on 0 first, and later skip the
        // length character.
        int position = -1;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + entryLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                // The mask cycles with a period of seven characters and is combined with the key;
                // for example, with key 96 the character at j = 8 uses mask 46, so it is XORed
                // with 96 ^ 46 = 78.
                switch (j % 7) {
                    case 0:
                        mask = 16;
                        break;
                    case 1:
                        mask = 46;
                        break;
                    case 2:
                        mask = 40;
                        break;
                    case 3:
                        mask = 82;
                        break;
                    case 4:
                        mask = 88;
                        break;
                    case 5:
                        mask = 67;
                        break;
                    default:
                        mask = 23;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
            }
            // Interning makes equal entries share one String instance.
            out[count++] = new String(chars).intern();
            position += entryLength;
            // Stops when the next length character would be past the end, returning the first free
            // index of out.
            if (position >= packed.length()) {
                return count;
            }
            entryLength = packed.charAt(position);
        }
    }

    public StateFlags() {
        String stateName = ConfigFlags.getOrDefaultString(strings[10], strings[7]);

        Material stateMaterial = Material.matchMaterial(stateName);
        int stateDataValue = ConfigFlags.getOrDefaultInt(strings[2], 0);

        String stateDisplayName = ConfigFlags.getOrDefaultString(strings[9], strings[0]);
        List<String> stateLore = ConfigFlags.getOrDefaultList(strings[4],
                Arrays.asList(strings[1], strings[11], "", strings[6]));

        // The data value is narrowed to a byte, so a configured 300 becomes 44.
        template = new ItemStack(stateMaterial, 1, (byte) stateDataValue);
        ItemMeta stateMeta = template.getItemMeta();
        stateMeta.setDisplayName(stateDisplayName);
        stateMeta.setLore(stateLore);
        template.setItemMeta(stateMeta);
        // setTag returns the tagged stack, and it is stored back into template; onInventoryClick
        // only accepts cursor items that carry this strings[15] tag.
        template = NbtUtils.setTag(strings[15], strings[3], template);

        loreFormat = ConfigFlags.getOrDefaultString(strings[14], strings[5]);
        // String.split treats strings[12] as a regular expression, whereas formatCount replaces it
        // literally.
        markers = loreFormat.split(strings[12]);
    }

    public static ItemStack createStack(int amount) {
        // Cloning keeps the shared template unchanged when callers modify the returned stack.
        ItemStack stateItem = template.clone();
        stateItem.setAmount(amount);
        return stateItem;
    }

    @EventHandler
    public static void onInventoryClick(InventoryClickEvent event) {
        if (event.getCurrentItem() == null) {
            return;
        }
        if (event.getCursor() == null) {
            return;
        }

        Player player = (Player) event.getWhoClicked();
        // The cursor is cloned so its amount can be reduced and then handed back through
        // setCursor.
        ItemStack cursor = event.getCursor().clone();
        ItemStack currentItem = event.getCurrentItem();

        if (cursor.getType() == Material.AIR || currentItem.getType() == Material.AIR) {
            return;
        }

        // The click proceeds only when a named item carrying the strings[15] tag is dropped onto
        // an item that has custom enchantments.
        if (!cursor.hasItemMeta() ||
                !cursor.getItemMeta().hasDisplayName() ||
                !NbtUtils.hasTag(strings[15], cursor) ||
                !NbtUtils.hasCustomEnchantments(currentItem)) {
            return;
        }

        // strings[13] is set on the target at the end of this handler, so a second application
        // takes the else branch.
        boolean taggedState = NbtUtils.hasTag(strings[13], currentItem);

        if (!taggedState) {
            ItemMeta itemMeta = currentItem.getItemMeta();
            String itemName = ItemNames.getName(currentItem, true);
            // With three enchantments, the placeholder in loreFormat becomes "3" and is appended
            // after the item's name and a space.
            String displayName = String.format("%s %s", itemName, formatCount(NbtUtils.getEnchantments(currentItem).size()));
            itemMeta.setDisplayName(displayName);
            currentItem.setItemMeta(itemMeta);
        } else {
            ItemMeta itemMeta = currentItem.getItemMeta();
            String itemName = "";
            boolean marked = itemMeta.hasDisplayName();
            if (marked) {
                itemName = itemMeta.getDisplayName();
                // Compare without colour codes
                marked = ChatColor.stripColor(itemName).endsWith(ChatColor.stripColor(markers[1]));
            }

            if (marked) {
                // Replace the trailing count word with the current enchantment count
                String[] pieces = itemName.split(" ");
                pieces = Arrays.copyOfRange(pieces, 0, pieces.length - 1);

                String header = "";
                StringBuilder headBuilder = new StringBuilder();
                for (String word : pieces) {
                    headBuilder.append(word).append(" ");
                }

                header = headBuilder.toString();
                header += formatCount(NbtUtils.getEnchantments(currentItem).size());
                itemName = header;
                itemMeta.setDisplayName(itemName);
                currentItem.setItemMeta(itemMeta);
            }

            if (!itemName.endsWith("")) {
                String newName;
                if (!itemMeta.hasDisplayName()) {
                    newName = itemMeta.getLocalizedName() + " " +
                            formatCount(NbtUtils.getEnchantments(currentItem).size());
                } else {
                    newName = itemMeta.getDisplayName();
                }
                itemMeta.setDisplayName(newName);
                currentItem.setItemMeta(itemMeta);
            }
        }

        // Rebuild the lore with the enchantment lines ordered by group
        List<String> lore = currentItem.getItemMeta().getLore();
        LinkedHashMap<String, List<EnchantmentConfig>> groupMap = new LinkedHashMap<>();
        List<String> groups = new ArrayList<>();
        // Group names are the top-level keys of config section strings[8], kept in config order by
        // the LinkedHashMap and list.
        BackendState.getInstance().getConfig().getConfigurationSection(strings[8])
        .getKeys(false).forEach(name -> {
            groupMap.put(name, new ArrayList<>());
            groups.add(name);
        });
        List<String> names = new ArrayList<>();
        for (String enchantName : NbtUtils.getEnchantments(currentItem)) {
            EnchantmentConfig ec = EnchantmentRegistry.getByName(enchantName);
            // Every enchantment's group must be one of those keys, since groupMap.get would
            // otherwise return null.
            groupMap.get(ec.getGroup()).add(ec);
            // Colour-translated names are collected so the old level lines can be recognised
            // below.
            names.add(ChatColor.translateAlternateColorCodes('&', ec.getColoredDisplayName()));
        }

        List<String> newLore = new ArrayList<>();
        // The lines are copied out and the original list is cleared, so the same list is refilled
        // with the kept lines.
        newLore.addAll(lore);
        lore.clear();

        // Keep only the lore lines that are not enchantment lines
        for (String line : newLore) {
            boolean enchantLine = false;
            for (String prefix : names) {
                if (line.startsWith(ChatColor.translateAlternateColorCodes('&', prefix))) {
                    enchantLine = true;
                    break;
                }
            }
            if (!enchantLine) {
                lore.add(line);
            }
        }

        // Lines are inserted at the top, so walk the groups in reverse
        Collections.reverse(groups);
        // With groups A(a1, a2) and B(b1), the reversed walk yields [b1], then [a1, b1], then [a2,
        // a1, b1]: groups keep config order, but entries within a group come out reversed.
        for (String group : groups) {
            for (EnchantmentConfig enchantment : groupMap.get(group)) {
                int level = NbtUtils.getLevel(enchantment.getName(), currentItem);
                lore.add(0, ChatColor.translateAlternateColorCodes('&',
                        enchantment.getColoredDisplayName() + " " + RomanNumerals.toRoman(level)));
            }
        }

        ItemMeta meta = currentItem.getItemMeta();
        meta.setLore(lore);
        currentItem.setItemMeta(meta);
        // One item is consumed: the cursor is cleared, and if it held more than one, the clone is
        // returned with the amount reduced by one.
        event.setCursor(new ItemStack(Material.AIR));
        if (cursor.getAmount() > 1) {
            cursor.setAmount(cursor.getAmount() - 1);
            event.setCursor(cursor);
        }

        // Cancelling stops the normal place or swap, so the clicked item is only changed by this
        // handler.
        event.setCancelled(true);
        event.setCurrentItem(NbtUtils.setTag(strings[13], strings[3], currentItem));
        player.updateInventory();
    }

    private static boolean isMarked(String name) {
        return name.startsWith(markers[0]) && name.endsWith(markers[1]);
    }

    private static String formatCount(int count) {
        // A literal replace, so every occurrence of the placeholder receives the count.
        return loreFormat.replace(strings[12], Integer.toString(count));
    }

    private static <K, V> LinkedHashMap<K, V> reverseMap(LinkedHashMap<K, V> map) {
        LinkedHashMap<K, V> reversed = new LinkedHashMap<>();
        List<K> keys = new ArrayList<>(map.keySet());
        Collections.reverse(keys);
        keys.forEach(key -> reversed.put(key, map.get(key)));
        return reversed;
    }

    public static void setPlugins(BackendState[] plugins) {
        StateFlags.plugins = plugins;
    }

    public static BackendState[] getPlugins() {
        return plugins;
    }
}
