/*
 * Handles player interaction with enchantment book items by checking the held item's lore, display
 * name and an NBT tag, then cancelling the event and sending the player chat lines built from
 * configured text. A static block fills a seven-entry string table through decodeInto and decode,
 * and the handler reads its tag name, config paths and markers from that table. The tag value
 * picks an EnchantmentConfig whose names, placeholders and description are spliced into the
 * configured lines before they are sent.
 */
package app.enchantments.books;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import eltalor.ae.BackendState;
import app.enchantments.EnchantmentConfig;
import eltalor.ae.nbt.NbtUtils;
import app.usercommands.EnchanterCommandListener;
import app.usercommands.UserCommandsConfig;
import app.text.utils.ConfigFlags;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchantBookListener implements Listener {
    /**
     * Indices 0 to 6 are read by onPlayerInteract; more than seven decoded chunks would overflow
     * the array built in the static block.
     */
    private static final String[] strings;

    static {
        String[] decoded = new String[7];
        // The second call starts writing at the count returned by the first, so both segments fill
        // consecutive slots of one array.
        int count = decodeInto("", 2, 104, decoded, 0);
        decodeInto("", 6, 77, decoded, count);
        strings = decoded;
    }

    // Each segment is a run of length-prefixed chunks; the first chunk's length is given
    private static int decodeInto(String data, int firstLength, int key, String[] out, int count) {
        int length = data.length();
        int chunkLength = firstLength;
        int index = -1;
        while (true) {
            index++;
            // Index starts at -1 and is incremented before each read, so the first chunk begins at
            // 0 and later chunks begin just past their length character.
            out[count++] = decode(data.substring(index, index + chunkLength), key);
            index += chunkLength;
            if (index >= length) {
                return count;
            }
            // The character after a chunk gives the next chunk's length as its char value, so the
            // data must end exactly on a chunk boundary.
            chunkLength = data.charAt(index);
        }
    }

    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 121;
                    break;
                case 1:
                    mask = 66;
                    break;
                case 2:
                    mask = 2;
                    break;
                case 3:
                    mask = 31;
                    break;
                case 4:
                    mask = 93;
                    break;
                case 5:
                    mask = 104;
                    break;
                default:
                    mask = 97;
                    break;
            }
            // Each character is XORed with the key combined with a mask picked by its position
            // modulo 7, so equal characters decode differently at different positions.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // A present pending array switches the checks below to their alternate paths
        int[] pending = BookEnchantment.getPendingArray();

        if (pending == null) {
            if (event.getItem() == null) {
                return;
            }
        }
        ItemStack item = event.getItem();

        boolean isAir = item.getType().equals(Material.AIR);
        if (pending == null) {
            if (isAir) {
                return;
            }
            if (!item.hasItemMeta()) {
                return;
            }
        } else if (!isAir) {
            return;
        }
        ItemMeta itemMeta = item.getItemMeta();

        if (!itemMeta.hasLore()) {
            return;
        }

        Player player = event.getPlayer();

        boolean enabled;
        if (pending == null) {
            if (itemMeta.hasDisplayName()) {
                // A display name matching the backend title, ignoring case, blocks the interaction
                // outright, and the inventory is resent so the client matches the server.
                if (itemMeta.getDisplayName().equalsIgnoreCase(BackendState.getTitle())) {
                    event.setCancelled(true);
                    player.updateInventory();
                    return;
                }
            }

            if (!NbtUtils.hasTag(strings[6], item)) {
                return;
            }

            // The feature stays on unless this config flag is set to false.
            enabled = ConfigFlags.getOrDefaultBoolean(strings[3], true);
        } else {
            enabled = itemMeta.hasDisplayName();
        }
        if (!enabled) {
            return;
        }
        String[] data = NbtUtils.getTag(strings[6], item).split("");

        boolean verification;
        if (pending == null) {
            // The tag value must give at least three parts with the first matching strings[1];
            // data[1] then selects the enchantment config.
            if (data.length < 3) {
                return;
            }
            verification = data[0].equalsIgnoreCase(strings[1]);
        } else {
            verification = data.length != 0;
        }
        if (!verification) {
            return;
        }

        event.setCancelled(true);

        EnchantmentConfig enchantConfig = new EnchantmentConfig(data[1]);

        List<String> loreList = new ArrayList<>();

        Iterator<String> lore = UserCommandsConfig.getConfig().getStringList(strings[4]).iterator();
        // With a pending array the first line is taken without a hasNext check
        boolean skipCheck = pending != null;
        while (true) {
            if (!skipCheck && !lore.hasNext()) {
                // When the configured lines run out, the collected lines are sent as separate
                // messages and the handler ends.
                lore = loreList.iterator();
                if (pending == null) {
                    while (lore.hasNext()) {
                        player.sendMessage(lore.next());
                    }
                    return;
                }
                continue;
            }
            skipCheck = false;

            String loreString = lore.next();
            String strippedString = ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', loreString));

            // Lists the enchantment names
            if (pending == null) {
                // A line with this marker becomes one line per grouped name, each prefixed with
                // the line's last color codes so the names keep its color.
                if (strippedString.contains(strings[2])) {
                    for (String name : enchantConfig.getGroupedNames()) {
                        loreList.add(ChatColor.getLastColors(ChatColor.translateAlternateColorCodes('&', loreString)) + name);
                    }
                    continue;
                } else {
                    strippedString = EnchanterCommandListener.applyPlaceholders(loreString, enchantConfig);
                }
            }

            // Adds description to item lore (if needed)
            if (pending != null || loreString.contains(strings[5])) {
                String source = pending == null ? strippedString : loreString;
                // Newlines become spaces so the description splits into words for wrapping.
                String description = source.replace(strings[5], enchantConfig.getDescription().replaceAll("\n", " "));
                String[] words = description.split(" ");

                if (pending == null) {
                    // Descriptions of at most 32 characters stay on one line; longer ones are
                    // wrapped.
                    if (description.length() <= 32) {
                        loreList.add(description);
                        continue;
                    }
                    String line = "";
                    String color = strings[0];

                    int wordCount = 0;

                    for (String word : words) {
                        // Each word carries the last color of the text so far, so a color
                        // continues across wrapped lines.
                        line += color + word + " ";
                        color = ChatColor.getLastColors(line);
                        wordCount++;
                        // A line is flushed only after passing 42 characters, so it can run
                        // longer: a 38-character line plus a 2-character code, a 5-letter word and
                        // a space is emitted at 46.
                        if (line.length() > 42) {
                            loreList.add(line);
                            line = "";
                        } else if (wordCount == words.length) {
                            loreList.add(line);
                        }
                    }
                    if (line.length() - line.replace("", "").length() > 0) {
                        loreList.add(line);
                    }
                    continue;
                }
            }

            // Lines without either marker are kept as produced above.
            loreList.add(strippedString);
        }
    }
}
