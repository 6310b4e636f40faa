/*
 * Builds and opens an inventory menu from configuration, where each configured slot becomes an
 * item with its material, damage value, optional hidden-enchant glow, name and lore taken from
 * config. open is the entry point: it checks the static key and a world list, then calls
 * buildMenu. buildMenu stores the finished inventory in the static menu field, which open then
 * shows. Lore lines can report how many points the player still lacks for a slot's cost.
 */
package app.enchanter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import eltalor.ae.BackendState;
import app.text.utils.ConfigFlags;
import app.text.utils.PlayerPoints;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchanterMenu {

    public static HashMap cache;

    /**
     * Every caller shares this field: buildMenu overwrites it and open shows it right after, so a
     * player sees the inventory just built for them.
     */
    private static Inventory menu;

    /**
     * open reads this field and shows the menu only while it is non-null, and open itself sets it
     * when the backend reports it is not loaded.
     */
    private static String key;

    private static final String[] labels;

    static {
        // Decodes the XOR-masked string table used by this class.
        String[] decoded = new String[17];
        int index = 0;
        String data = "";
        int length = "".length();
        char chunkLength = '\u0010';
        setKey("");
        int position = -1;
        outer:
        while (true) {
            int seed = 25;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int mask;
                    switch (i % 7) {
                        case 0:
                            mask = 43;
                            break;
                        case 1:
                            mask = 76;
                            break;
                        case 2:
                            mask = 100;
                            break;
                        case 3:
                            mask = 89;
                            break;
                        case 4:
                            mask = 117;
                            break;
                        case 5:
                            mask = 84;
                            break;
                        default:
                            mask = 82;
                            break;
                    }
                    // Each character is XORed with the current seed combined with a mask picked by
                    // its position modulo 7, so the masks repeat every seven characters.
                    chars[i] = (char) (chars[i] ^ (seed ^ mask));
                }
                String value = new String(chars).intern();
                if (stage == 0) {
                    decoded[index++] = value;
                    position += chunkLength;
                    if (position >= length) {
                        break outer;
                    }
                    chunkLength = data.charAt(position);
                } else {
                    decoded[index++] = value;
                    position += chunkLength;
                    if (position < length) {
                        chunkLength = data.charAt(position);
                        continue outer;
                    }
                    // Once the first data string is used up, decoding moves to a second one with
                    // seed 60, and stage 0 marks that phase, which ends the outer loop when its
                    // data runs out.
                    data = "";
                    length = "".length();
                    chunkLength = '\u0018';
                    position = -1;
                }
                seed = 60;
                position++;
                chunk = data.substring(position, position + chunkLength);
                stage = 0;
            }
        }

        labels = decoded;
        cache = new HashMap<>();
        menu = null;
    }

    private static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static void open(Player player) {
        final String key = getKey();

        List<String> disabledWorlds = ConfigFlags.getOrDefaultList(labels[12],
                Collections.singletonList(labels[7]));

        final String worldName = player.getWorld().getName();

        // The world check and the menu both need a key; a blocked world gets a message and returns
        // before the backend check below.
        if (key != null) {
            if (disabledWorlds.contains(worldName)) {
                player.sendMessage(labels[3]);
                return;
            }

            buildMenu(player);
            player.openInventory(menu);
        }

        // This check runs after the menu attempt, so a change to the key only affects later calls.
        if (!BackendState.isLoaded()) {
            setKey(labels[4]);
        }
    }

    private static void buildMenu(Player player) {
        final Inventory inventory = Bukkit.createInventory(null,
                BackendState.getConfig().getInt(labels[10]),
                colorize(BackendState.getConfig().getString(labels[15])));

        // Each key of this section is a slot number and also forms the middle of every per-slot
        // config path, labels[16] + slot + suffix.
        Iterator<String> slots = BackendState.getConfig().getConfigurationSection(labels[9]).getKeys(false).iterator();

        while (slots.hasNext()) {
            String slot = slots.next();

            ItemStack itemStack = new ItemStack(
                    Material.matchMaterial(BackendState.getConfig().getString(labels[16] + slot + labels[2])));

            itemStack.setDurability((byte) BackendState.getConfig()
                    .getInt(labels[16] + slot + labels[14]));

            ItemMeta itemMeta = itemStack.getItemMeta();

            // The glow is a level-1 enchant with its listing hidden, added only when the server
            // version string lacks labels[1] and the slot's flag is true.
            if (!Bukkit.getVersion().contains(labels[1])) {
                boolean enchanted = BackendState.getConfig().getBoolean(labels[16] + slot + labels[0]);

                if (enchanted) {
                    itemMeta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
                    itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                }
            }

            itemMeta.setDisplayName(colorize(BackendState.getConfig().getString(labels[16] + slot + labels[11])));

            List newLore = new ArrayList();
            int cost = 0;

            try {
                cost = Integer.parseInt(
                        BackendState.getConfig().getString(labels[16] + slot + labels[13]).split("")[1]);
            } catch (Exception ignored) {
                // an unreadable value leaves the cost at 0
            }

            // For example, cost 500 with 200 points gives 300, while 600 points gives -100 and the
            // placeholder is left blank because the value is not positive.
            int missingPoints = cost - new PlayerPoints(player).getPoints();

            Iterator<String> loreLines = BackendState.getConfig().getStringList(labels[16] + slot + labels[6])
                    .iterator();

            while (loreLines.hasNext()) {
                String line = loreLines.next();

                line = line
                        .replace(labels[5], missingPoints <= 0 ? "" : String.valueOf(missingPoints))
                        .replace(labels[8],
                                NumberFormat.getInstance().format(cost));

                newLore.add(colorize(line));
            }

            itemMeta.setLore(newLore);
            itemStack.setItemMeta(itemMeta);
            // The slot key must parse as an integer inside the inventory size; otherwise the
            // exception stops the build and menu keeps its earlier value.
            inventory.setItem(Integer.parseInt(slot), itemStack);
        }

        menu = inventory;
    }

    public static String getKey() {
        return key;
    }

    public static void setKey(String string) {
        key = string;
    }
}
