/*
 * Lets players browse configured enchantment groups through chest menus opened by a configurable
 * command. The constructor reads the command name and menu title and builds the shared back-button
 * item and the static size-to-slot table. onPlayerCommand shows the group menu, whose slot items
 * carry a group tag. onInventoryClick turns a click on such an item into openEnchanterMenu, which
 * lists the group's enchantments, each tagged with its name, plus a back button tagged with the
 * menu type that opened it. Config paths and placeholder tokens are looked up by index in a static
 * string table, and openEnchanterMenu relies on a constructor having run first.
 */
package app.usercommands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import eltalor.ae.BackendState;
import app.enchanter.EnchanterMenu;
import app.enchanter.EnchanterType;
import app.enchantments.EnchantmentConfig;
import app.enchantments.EnchantmentRegistry;
import trade.libs.RomanNumerals;
import eltalor.ae.nbt.NbtUtils;
import app.text.utils.ConfigFlags;
import app.text.utils.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchanterCommandListener implements Listener {

    // menu size -> slot of the back button
    private static final HashMap<Integer, Integer> slotIndexMap;

    /**
     * Stays null unless the feature is enabled; onPlayerCommand checks enabled before touching it.
     */
    private FileConfiguration config = null;
    private boolean enabled = false;

    private String commandName = "";
    private String menuTitle = "";

    /**
     * Filled by the constructor and cloned for every back button, so openEnchanterMenu needs an
     * instance to exist first.
     */
    public static ItemStack enchanterItem;

    /**
     * Indexed table of config paths and placeholder tokens, filled once in the static initializer
     * and read by every method.
     */
    private static final String[] strings;

    static {
        String[] decoded = new String[42];
        int count = decodeSection(decoded, 0, "", 5, 82);
        // The second section continues at the index the first returned, so both fill the same
        // 42-slot array.
        decodeSection(decoded, count, "", 3, 123);
        strings = decoded;
        slotIndexMap = new HashMap<>();
    }

    // Decodes length-prefixed, XOR-masked chunks of data into out from index on; returns the next free index.
    private static int decodeSection(String[] out, int index, String data, int firstLength, int key) {
        int chunkLength = firstLength;
        // Starts one before the data because each pass first steps over the length character that
        // precedes a chunk; only the first chunk's length comes from the argument.
        int position = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // Each character is XORed with the section key combined with a mask chosen by its
                // offset in the chunk, cycling every seven characters.
                chars[i] = (char) (chars[i] ^ (key ^ mask(i % 7)));
            }
            // Interned so equal entries share one String instance.
            out[index++] = new String(chars).intern();
            position += chunkLength;
            // Reaching the end of the data right after a chunk ends the section.
            if (position >= data.length()) {
                return index;
            }
            // Otherwise the character after the chunk gives the next chunk's length.
            chunkLength = data.charAt(position);
        }
    }

    /**
     * Maps an offset from 0 to 6 to its mask value; callers pass i % 7, so the default branch
     * covers offset 6.
     */
    private static int mask(int slot) {
        switch (slot) {
            case 0:
                return 91;
            case 1:
                return 2;
            case 2:
                return 107;
            case 3:
                return 118;
            case 4:
                return 36;
            case 5:
                return 96;
            default:
                return 90;
        }
    }

    public EnchanterCommandListener(BackendState plugin) {
        // Each back-button slot is the middle of the last row, e.g. size 36 has rows 0 to 3, so
        // the slot is 27 + 4 = 31.
        slotIndexMap.put(9, 4);
        slotIndexMap.put(18, 13);
        slotIndexMap.put(27, 22);
        slotIndexMap.put(36, 31);
        slotIndexMap.put(45, 40);
        slotIndexMap.put(54, 49);
        new UserCommandsConfig();
        // When this flag is false, config stays null and the command name and title stay empty, so
        // the command handler ignores everything.
        enabled = UserCommandsConfig.getConfig().getBoolean(strings[16]);
        if (enabled) {
            new UserCommandsConfig();
            config = UserCommandsConfig.getConfig();
            commandName = config.getString(strings[7]).toLowerCase();
            menuTitle = colorize(config.getString(strings[4]));
        }
        // Built whether or not the feature is enabled, from ConfigFlags values with defaults; the
        // default lore is an empty list.
        enchanterItem = new ItemBuilder(Material.matchMaterial(ConfigFlags.getOrDefaultString(strings[21], strings[32])))
                .setDurability((short) ConfigFlags.getOrDefaultInt(strings[17], 0))
                .setDisplayName(ConfigFlags.getOrDefaultString(strings[37], strings[19]))
                .setLore(ConfigFlags.getOrDefaultList(strings[36], new ArrayList()))
                .getItem();
    }

    /**
     * Turns &-prefixed colour codes into Minecraft formatting codes.
     */
    private static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static void openEnchanterMenu(Player player, String group, EnchanterType type) {
        FileConfiguration config = UserCommandsConfig.getConfig();
        if (EnchantmentRegistry.getByGroup(group) == null) {
            return;
        }
        List<EnchantmentConfig> enchantments = EnchantmentRegistry.getByGroup(group);

        int size;
        // A nonzero configured size wins over the size derived from the enchantment count.
        if (config.getInt(strings[24]) != 0) {
            size = config.getInt(strings[24]);
        } else {
            // one row per nine enchantments, at most six rows
            int count = enchantments.size();
            if (count <= 9) {
                size = 9;
            } else if (count <= 18) {
                size = 18;
            } else if (count <= 27) {
                size = 27;
            } else if (count <= 36) {
                size = 36;
            } else if (count <= 45) {
                size = 45;
            } else {
                size = 54;
            }
        }
        // at most five rows of items, and an extra row for the back button
        size = Math.min(size, 45) + 9;

        // For 20 enchantments the count picks 27, so size becomes 36 and the loop below stops
        // after 27 items; a configured 54 becomes 45 + 9 = 54.
        List<ItemStack> items = new ArrayList<>();
        int added = 0;
        for (EnchantmentConfig enchantment : enchantments) {
            // Only the first size - 9 enchantments get an item, keeping the last row free for the
            // back button.
            if (added >= size - 9) {
                break;
            }

            ItemStack stack = new ItemStack(Material.matchMaterial(config.getString(strings[39])));
            stack.setDurability((byte) config.getInt(strings[13]));
            ItemMeta meta = stack.getItemMeta();
            // The hidden glow enchantment is added only when the server version string lacks the
            // configured marker and the glow setting is on.
            if (!Bukkit.getVersion().contains(strings[38])) {
                if (config.getBoolean(strings[35])) {
                    meta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
                    meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                }
            }
            meta.setDisplayName(applyPlaceholders(config.getString(strings[41]), enchantment));

            List<String> lore = new ArrayList<>();
            for (String rawLine : config.getStringList(strings[22])) {
                String line = applyPlaceholders(rawLine, enchantment);
                // A line with the description token becomes the description, with its newlines
                // turned into spaces, and no other token on that line is processed.
                if (line.contains(strings[26])) {
                    String description = line.replace(strings[26], enchantment.getDescription().replaceAll("\n", " "));
                    String[] words = description.split(" ");
                    // Descriptions of 32 characters or fewer stay on one line.
                    if (description.length() > 32) {
                        // wrap long descriptions, carrying the last colour over to each new line
                        String current = "";
                        String color = strings[20];
                        int wordCount = 0;
                        boolean finished = false;
                        for (String word : words) {
                            wordCount++;
                            // Each word is prefixed with the colour active at the end of the text
                            // so far, so a colour set earlier survives the line break.
                            current = new StringBuilder(String.valueOf(current)).append(color).append(word).append(" ")
                                    .toString();
                            color = ChatColor.getLastColors(current);
                            // A line is flushed once it passes 42 characters, and the last word
                            // flushes whatever is left, so each word lands on exactly one lore
                            // line.
                            if (current.length() > 42) {
                                lore.add(current);
                                current = "";
                            } else if (wordCount == words.length) {
                                lore.add(current);
                                finished = true;
                                break;
                            }
                        }
                        if (!finished && current.length() - current.replace("", "").length() > 0) {
                            lore.add(current);
                        }
                    } else {
                        lore.add(description);
                    }
                    continue;
                }
                // Lines without the level token are copied once.
                if (!line.contains(strings[11])) {
                    lore.add(line);
                    continue;
                }
                // Lines with the level token repeat once per level, e.g. levels 1 to 3 give three
                // lines marked I, II and III.
                for (int level : enchantment.getLevels()) {
                    String levelLine;
                    // The chance is filled in only for effects that are not hold effects and have
                    // a nonzero chance; otherwise the chance token is removed and another token
                    // becomes a space.
                    if (line.contains(strings[11]) && !enchantment.isHoldEffect()
                            && enchantment.getChance(level) != 0.0) {
                        levelLine = line.replace(strings[8], String.valueOf(enchantment.getChance(level)));
                    } else {
                        levelLine = line.replace(strings[8], "").replace(strings[6], " ");
                    }
                    lore.add(levelLine.replace(strings[11], String.valueOf(RomanNumerals.toRoman(level))));
                }
            }

            meta.setLore(lore);
            stack.setItemMeta(meta);
            // onInventoryClick reads this enchantment name tag to recognise a list item.
            stack = NbtUtils.setTag(strings[23], enchantment.getName(), stack);
            items.add(stack);
            added++;
        }

        // Title-cases the group, e.g. sword becomes Sword, for substitution into the configured
        // title.
        String title = new StringBuilder(String.valueOf(group.substring(0, 1).toUpperCase()))
                .append(group.substring(1).toLowerCase()).toString();
        Inventory inventory = Bukkit.createInventory(null, size,
                colorize(config.getString(strings[29]).replace(strings[12], title)));
        // Items fill from slot 0; slots past the list stay empty.
        ItemStack[] contents = new ItemStack[items.size()];
        items.toArray(contents);
        inventory.setContents(contents);
        ItemStack backButton = enchanterItem.clone();
        // The tag records which menu type opened this list, and onInventoryClick reads it back.
        backButton = NbtUtils.setTag(strings[5], String.valueOf(type), backButton);
        // Sizes derived from the enchantment count are multiples of nine from 18 to 54, each with
        // an entry in slotIndexMap.
        inventory.setItem(slotIndexMap.get(size), backButton);
        player.openInventory(inventory);
    }

    public static String applyPlaceholders(String text, EnchantmentConfig enchantment) {
        // The template is translated first, so the coloured display name is translated on its own
        // because it is inserted after that step.
        String colored = ChatColor.translateAlternateColorCodes('&', text);
        return colored.replace(strings[14], enchantment.getPlainDisplayName())
                .replace(strings[28], ChatColor.translateAlternateColorCodes('&', enchantment.getColoredDisplayName()))
                .replace(strings[33], enchantment.getSuffix())
                .replace(strings[1], Integer.toString(enchantment.getMaxLevel().intValue()))
                .replace(strings[3], enchantment.getFormattedNames());
    }

    @EventHandler(
            priority = EventPriority.HIGHEST,
            ignoreCancelled = false
    )
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        if (!this.enabled) {
            return;
        }
        // Lowercased like commandName and split on spaces; only the first word must match, so
        // extra arguments are ignored.
        String[] args = event.getMessage().toLowerCase().split(" ");
        if (!args[0].equalsIgnoreCase(this.commandName)) {
            return;
        }

        Player player = event.getPlayer();
        // Cancelling stops the server from processing the message further.
        event.setCancelled(true);
        Inventory inventory = Bukkit.createInventory(null, this.config.getInt(strings[27]), this.menuTitle);
        // Each key under the configured section is a slot number; material, durability, glow, name
        // and lore come from paths built as prefix + key + suffix.
        for (String key : this.config.getConfigurationSection(strings[31]).getKeys(false)) {
            ItemStack stack = new ItemStack(Material.matchMaterial(this.config.getString(
                    new StringBuilder(strings[25]).append(key).append(strings[34]).toString())));
            stack.setDurability((byte) this.config.getInt(
                    new StringBuilder(strings[25]).append(key).append(strings[40]).toString()));
            ItemMeta meta = stack.getItemMeta();
            if (!Bukkit.getVersion().contains(strings[38])) {
                if (this.config.getBoolean(new StringBuilder(strings[25]).append(key).append(strings[2]).toString())) {
                    meta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
                    meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                }
            }
            meta.setDisplayName(colorize(this.config.getString(
                    new StringBuilder(strings[25]).append(key).append(strings[10]).toString())));

            List<String> lore = new ArrayList<>();
            for (String line : this.config.getStringList(
                    new StringBuilder(strings[25]).append(key).append(strings[0]).toString())) {
                lore.add(colorize(line));
            }
            meta.setLore(lore);
            stack.setItemMeta(meta);

            String groupPath = new StringBuilder(strings[25]).append(key).append(strings[30]).toString();
            // Only items with a group entry get the group tag; the click handler ignores the rest.
            if (this.config.contains(groupPath)) {
                stack = NbtUtils.setTag(strings[15], this.config.getString(
                        new StringBuilder(strings[25]).append(key).append(strings[30]).toString()), stack);
            }
            // Keys must parse as integers, or this throws NumberFormatException.
            inventory.setItem(Integer.parseInt(key), stack);
        }
        player.openInventory(inventory);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getClickedInventory() == null) {
            return;
        }
        if (event.getCurrentItem() == null) {
            return;
        }
        if (event.getWhoClicked() == null) {
            return;
        }
        // Clicks whose inventory is a player's own inventory are ignored.
        if (event.getInventory() instanceof PlayerInventory) {
            return;
        }

        Player whoClicked = (Player) event.getWhoClicked();
        // The group menu is recognised by comparing its title, ignoring case, with the configured
        // title.
        if (whoClicked.getOpenInventory().getTopInventory().getName().equalsIgnoreCase(this.menuTitle)) {
            // click inside the group selection menu
            event.setCancelled(true);
            // Untagged items stay in place because the click was already cancelled.
            if (!NbtUtils.hasTag(strings[15], event.getCurrentItem())) {
                return;
            }
            // The group menu is closed before the group's list opens.
            whoClicked.closeInventory();
            String group = NbtUtils.getTag(strings[15], event.getCurrentItem());
            if (EnchantmentRegistry.getByGroup(group) == null) {
                return;
            }
            openEnchanterMenu(whoClicked, group, EnchanterType.CUSTOMCOMMAND);
            return;
        }

        // A list item makes the player send the configured chat template, with its placeholder
        // replaced by the enchantment name.
        if (NbtUtils.hasTag(strings[23], event.getCurrentItem())) {
            event.setCancelled(true);
            whoClicked.closeInventory();
            whoClicked.chat(UserCommandsConfig.getConfig().getString(strings[18])
                    .replace(strings[9], NbtUtils.getTag(strings[23], event.getCurrentItem())));
            return;
        }

        if (!NbtUtils.hasTag(strings[5], event.getCurrentItem())) {
            return;
        }
        event.setCancelled(true);
        // back button: return to where the menu was opened from
        EnchanterType type = EnchanterType.valueOf(NbtUtils.getTag(strings[5], event.getCurrentItem()));
        switch (type) {
            case ENCHANTER:
                EnchanterMenu.open(whoClicked);
                return;
            case CUSTOMCOMMAND:
                // Re-sends the command name as the player's chat, which passes through
                // onPlayerCommand again and reopens the group menu.
                whoClicked.chat(this.commandName);
                return;
            default:
                // Any other type just closes the menu.
                whoClicked.closeInventory();
                return;
        }
    }
}
