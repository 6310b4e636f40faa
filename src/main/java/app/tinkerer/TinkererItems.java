/*
 * Builds Bukkit item stacks for tinkerer items from configuration: each builder reads a material
 * name, data value, display name and lore list under paths taken from the static configKeys table.
 * It substitutes placeholders such as item worth, player display name, group name or level,
 * translates '&' colour codes, and stores values on the stack as NBT tags through NbtUtils. All
 * six builders share the static holders array. While it is null they return normally. While it is
 * set, each lore loop takes its first entry without a hasNext check and each builder throws after
 * building. buildAdjustedItem can set it, so call order between builders matters.
 */
package app.tinkerer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.reflection.FlagState;
import eltalor.ae.BackendState;
import enchant.commands.LevelCalculator;
import eltalor.ae.nbt.NbtUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TinkererItems {
    /**
     * Shared by every builder; the static initializer resets it to null, and a non-null value
     * switches each builder onto the path that ends in a ClassCastException.
     */
    private static BackendState[] holders;
    /**
     * Holds 28 strings used by index as config paths, placeholder tokens and NBT tag names; the
     * builders reference entries by position, so the order produced by the static block must stay
     * fixed.
     */
    private static final String[] configKeys;

    static {
        // Decodes the key table from two encoded blocks; the first chunk length is fixed,
        // every later chunk is preceded by its length character
        String[] decoded = new String[28];
        int writeIndex = 0;
        String encoded = "";
        int length = encoded.length();
        // Resets the shared holders before any builder can run, so builders start on the path that
        // returns their item.
        TinkererItems.setHolders(null);
        // The first block's first chunk is 11 characters long; later chunk lengths come from the
        // data itself.
        int chunkLength = 11;
        // Starts at -1 because the loop increments before reading; after each chunk the increment
        // also skips the length character.
        int position = -1;
        int salt = 2;
        boolean secondBlock = false;

        while (true) {
            position++;
            // Takes exactly chunkLength characters starting at position; for the first chunk that
            // is indices 0 to 10.
            char[] buffer = encoded.substring(position, position + chunkLength).toCharArray();

            for (int index = 0; index < buffer.length; index++) {
                // Selects one of seven key characters by index mod 7, so index 7 reuses the key of
                // index 0.
                int key = index % 7 == 0 ? 'L' : index % 7 == 1 ? '=' : index % 7 == 2 ? 'J' : index % 7 == 3 ? 'a' : index % 7 == 4 ? 'c' : index % 7 == 5 ? 'r' : '\u0015';
                // Each character is XORed with salt combined with the cycling key; the salt
                // differs between the two blocks.
                buffer[index] = (char)(buffer[index] ^ (salt ^ key));
            }

            // Interning lets equal keys share one String instance.
            decoded[writeIndex++] = new String(buffer).intern();

            // Moves past the chunk just read; for the first chunk position goes from 0 to 11,
            // which is where the next length character sits.
            if ((position += chunkLength) < length) {
                // The character's code is the next chunk length, so a character with code 5 means
                // a 5-character chunk, read after the loop's increment moves to index 12.
                chunkLength = encoded.charAt(position);
                continue;
            }

            // Ends only once the second block is exhausted; writeIndex then counts the strings
            // produced.
            if (secondBlock) {
                break;
            }

            // Switches to the second block with its own initial chunk length of 3 and salt of 88;
            // writeIndex carries on, so its strings follow the first block's.
            encoded = "";
            length = encoded.length();
            chunkLength = 3;
            position = -1;
            salt = 88;
            secondBlock = true;
        }

        configKeys = decoded;
    }

    /**
     * Returns {@link ItemStack} with custom item information included.
     *
     * @param  player
     *      The relative player to fill the item values for
     *
     * @param  stack
     *      The relative item to fill the item values for
     *
     * @return ItemStack object with attributes and lore
     */
    public static ItemStack buildPlayerItem(Player player, ItemStack stack) {
        // Reads from a DataConfig instance instead of BackendState's config, unlike the other
        // builders.
        FileConfiguration config = new DataConfig().getConfig();
        BackendState[] holders = TinkererItems.getHolders();
        // The configured value here picks which section later paths are built from.
        String path = config.getString(TinkererItems.configKeys[12]);
        if (holders == null) {
            // With holders null, the configured value only selects between two fixed sections: the
            // key 24 section if it equals key 9 ignoring case, otherwise the key 0 section.
            path = path.equalsIgnoreCase(TinkererItems.configKeys[9]) ? TinkererItems.configKeys[24] : TinkererItems.configKeys[0];
        }

        // The data value is cast to byte, so a configured 300 becomes 44 (300 minus 256) before
        // being used as the damage value.
        ItemStack item = new ItemStack(Material.matchMaterial(config.getString(path + TinkererItems.configKeys[10])), 1, (byte)config.getInt(path + TinkererItems.configKeys[26]));
        ItemMeta meta = item.getItemMeta();

        // Worth and display name are substituted before colour translation, so '&' codes inside a
        // player's display name are translated as well.
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(path + TinkererItems.configKeys[18]).replace(TinkererItems.configKeys[19], "" + ItemWorthCalculator.calculateWorth(stack)).replace(TinkererItems.configKeys[20], player.getDisplayName())));

        List<String> lore = new ArrayList<>();
        Iterator<String> iterator = config.getStringList(path + TinkererItems.configKeys[23]).iterator();

        // with holders set, the first entry is taken without checking
        boolean forceNext = holders != null;
        // With holders null this is an ordinary hasNext loop; an empty lore list yields empty
        // lore.
        while (forceNext || iterator.hasNext()) {
            forceNext = false;
            String line = iterator.next();
            lore.add(ChatColor.translateAlternateColorCodes('&', line.replace(TinkererItems.configKeys[19], "" + ItemWorthCalculator.calculateWorth(stack)).replace(TinkererItems.configKeys[20], player.getDisplayName())));
        }

        meta.setLore(lore);
        item.setItemMeta(meta);
        // setTag returns a stack, and the result is reassigned so the worth tag is kept on the
        // returned item.
        item = NbtUtils.setTag(TinkererItems.configKeys[22], "" + ItemWorthCalculator.calculateWorth(stack), item);

        if (holders != null) {
            // a set holder array makes the build fail
            throw new ClassCastException();
        }
        return item;

    }

    /**
     * Returns the default tinkerer {@link ItemStack} with all the item
     * information (name & lore) included into the item.
     *
     * @return ItemStack object with attributes and lore
     */
    public static ItemStack buildDefaultItem() {
        // Material comes from config key 3 and data value from key 8; both are read from
        // BackendState's shared config.
        ItemStack item = new ItemStack(Material.matchMaterial(BackendState.getConfig().getString(TinkererItems.configKeys[3])), 1, (byte)BackendState.getConfig().getInt(TinkererItems.configKeys[8]));

        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', BackendState.getConfig().getString(TinkererItems.configKeys[4])));

        // Hides attribute and potion-effect lines so the tooltip shows only the configured name
        // and lore.
        meta.addItemFlags(new ItemFlag[] {ItemFlag.HIDE_ATTRIBUTES});
        meta.addItemFlags(new ItemFlag[] {ItemFlag.HIDE_POTION_EFFECTS});

        BackendState[] holders = TinkererItems.getHolders();
        List<String> lore = new ArrayList<>();
        Iterator<String> iterator = BackendState.getConfig().getStringList(TinkererItems.configKeys[2]).iterator();

        boolean forceNext = holders != null;
        while (forceNext || iterator.hasNext()) {
            forceNext = false;
            // Default lore lines get only colour translation, no placeholder replacement.
            lore.add(ChatColor.translateAlternateColorCodes('&', iterator.next()));
        }

        meta.setLore(lore);
        item.setItemMeta(meta);

        if (holders != null) {
            throw new ClassCastException();
        }
        return item;
    }

    /**
     * Returns a tinkerer {@link ItemStack} for the given name with all the item
     * information (name & lore) included into the item.
     *
     * @param  name
     *      The name filled into the item
     *
     * @return ItemStack object with attributes and lore
     */
    public static ItemStack buildItem(String name) {
        BackendState[] holders = TinkererItems.getHolders();

        ItemStack item = new ItemStack(Material.matchMaterial(BackendState.getConfig().getString(TinkererItems.configKeys[21])), 1, (byte)BackendState.getConfig().getInt(TinkererItems.configKeys[27]));
        ItemMeta meta = item.getItemMeta();

        // The group config fills name placeholders first, then '&' codes are translated.
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', BackendState.getGroupConfig().replacePlaceholders(BackendState.getConfig().getString(TinkererItems.configKeys[5]), name)));

        meta.addItemFlags(new ItemFlag[] {ItemFlag.HIDE_ATTRIBUTES});
        meta.addItemFlags(new ItemFlag[] {ItemFlag.HIDE_POTION_EFFECTS});

        List<String> lore = new ArrayList<>();
        Iterator<String> iterator = BackendState.getConfig().getStringList(TinkererItems.configKeys[16]).iterator();

        boolean forceNext = holders != null;
        while (forceNext || iterator.hasNext()) {
            forceNext = false;
            String line = iterator.next();
            lore.add(ChatColor.translateAlternateColorCodes('&', BackendState.getGroupConfig().replacePlaceholders(line, name)));
        }

        meta.setLore(lore);
        item.setItemMeta(meta);
        // Key 6 is the same tag name the numbered, upgraded and adjusted builders write the name
        // under.
        item = NbtUtils.setTag(TinkererItems.configKeys[6], name, item);

        if (holders != null) {
            throw new ClassCastException();
        }
        return item;
    }

    /**
     * Returns a tinkerer {@link ItemStack} for the given name and level with all the item
     * information (name & lore) included into the item.
     *
     * @param  name
     *      The name filled into the item
     *
     * @param  level
     *      The relative level to display inside the item
     *
     * @return ItemStack object with attributes and lore
     */
    public static ItemStack buildNumberedItem(String name, Integer level) {
        // Unboxing here throws NullPointerException if level is null, before any config is read.
        int levelValue = level;
        ItemStack item = new ItemStack(Material.matchMaterial(BackendState.getConfig().getString(
                TinkererItems.configKeys[17])), 1, (byte) BackendState.getConfig().getInt(TinkererItems.configKeys[7]));
        BackendState[] holders = TinkererItems.getHolders();

        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', BackendState.getGroupConfig().replacePlaceholders(BackendState.getConfig().getString(TinkererItems.configKeys[14]), name)));
        meta.addItemFlags(new ItemFlag[] {ItemFlag.HIDE_ATTRIBUTES});
        meta.addItemFlags(new ItemFlag[] {ItemFlag.HIDE_POTION_EFFECTS});

        List<String> lore = new ArrayList<>();
        Iterator<String> iterator = BackendState.getConfig().getStringList(TinkererItems.configKeys[25]).iterator();

        boolean forceNext = holders != null;
        while (forceNext || iterator.hasNext()) {
            forceNext = false;
            // Group placeholders are filled before the key 11 level token is replaced with
            // levelValue.
            lore.add(ChatColor.translateAlternateColorCodes(
                    '&', BackendState.getGroupConfig().replacePlaceholders(iterator.next(), name).replace(TinkererItems.configKeys[11], levelValue + "")));
        }

        meta.setLore(lore);
        item.setItemMeta(meta);
        item = NbtUtils.setTag(TinkererItems.configKeys[6], name, item);
        // The level is stored as a string tag under key 1 alongside the name tag.
        item = NbtUtils.setTag(TinkererItems.configKeys[1], "" + levelValue, item);

        if (holders != null) {
            throw new ClassCastException();
        }
        return item;

    }

    public static ItemStack buildUpgradedItem(String name) {
        // Splitting on the empty string yields single characters, so a stored value "35" becomes
        // ["3", "5"].
        String[] levelInfo = BackendState.getGroupConfig().getConfig().getString(
                TinkererItems.configKeys[15] + name + TinkererItems.configKeys[13]).split("");

        // Only the first character is parsed, so each level is one digit; a non-digit throws
        // NumberFormatException.
        int currentLvl = Integer.parseInt(levelInfo[0]);
        BackendState[] holders = TinkererItems.getHolders();
        // With holders null, "35" gives 3 and 5, while a one-character value "7" gives 7 and 7;
        // with holders set, the first digit is used for both.
        int nextLvl = Integer.parseInt(holders == null && levelInfo.length > 1 ? levelInfo[1] : levelInfo[0]);
        // The level shown in lore and stored as a tag comes from LevelCalculator, not directly
        // from the stored digits.
        int calculatedLvl = LevelCalculator.calculateLevel(currentLvl, nextLvl);

        ItemStack item = new ItemStack(Material.matchMaterial(BackendState.getConfig().getString(
                TinkererItems.configKeys[17])), 1, (byte)BackendState.getConfig().getInt(TinkererItems.configKeys[7]));

        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', BackendState.getGroupConfig().replacePlaceholders(BackendState.getConfig().getString(
                TinkererItems.configKeys[14]), name)));

        meta.addItemFlags(new ItemFlag[] {ItemFlag.HIDE_ATTRIBUTES});
        meta.addItemFlags(new ItemFlag[] {ItemFlag.HIDE_POTION_EFFECTS});

        List<String> lore = new ArrayList<>();
        Iterator<String> iterator = BackendState.getConfig().getStringList(TinkererItems.configKeys[25]).iterator();

        boolean forceNext = holders != null;
        while (forceNext || iterator.hasNext()) {
            forceNext = false;
            String line = iterator.next();
            lore.add(ChatColor.translateAlternateColorCodes('&', BackendState.getGroupConfig().replacePlaceholders(line, name).replace(TinkererItems.configKeys[11], calculatedLvl + "")));
        }

        meta.setLore(lore);
        item.setItemMeta(meta);

        item = NbtUtils.setTag(TinkererItems.configKeys[6], name, item);
        item = NbtUtils.setTag(TinkererItems.configKeys[1], "" + calculatedLvl, item);

        if (holders != null) {
            throw new ClassCastException();
        }
        return item;

    }

    public static ItemStack buildAdjustedItem(String name, Integer level) {
        BackendState[] holders = TinkererItems.getHolders();
        String[] levelInfo = BackendState.getGroupConfig().getConfig().getString(
                TinkererItems.configKeys[15] + name + TinkererItems.configKeys[13]).split("");

        int fromLvl = Integer.parseInt(levelInfo[0]);
        // Adds level to the second digit: stored "35" with level 2 gives fromLvl 3 and toLvl 7.
        int toLvl = Integer.parseInt(holders == null && levelInfo.length > 1 ? levelInfo[1] : levelInfo[0]) + level;
        int totalLvl = LevelCalculator.calculateLevel(fromLvl, toLvl);

        ItemStack item = new ItemStack(Material.matchMaterial(BackendState.getConfig().getString(
                TinkererItems.configKeys[17])), 1, (byte)BackendState.getConfig().getInt(TinkererItems.configKeys[7]));
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', BackendState.getGroupConfig().replacePlaceholders(BackendState.getConfig().getString(
                TinkererItems.configKeys[14]), name)));

        meta.addItemFlags(new ItemFlag[] {ItemFlag.HIDE_ATTRIBUTES});
        meta.addItemFlags(new ItemFlag[] {ItemFlag.HIDE_POTION_EFFECTS});

        List<String> lore = new ArrayList<>();
        Iterator<String> iterator = BackendState.getConfig().getStringList(TinkererItems.configKeys[25]).iterator();

        boolean forceNext = holders != null;
        while (forceNext || iterator.hasNext()) {
            forceNext = false;
            String line = iterator.next();
            lore.add(ChatColor.translateAlternateColorCodes('&', BackendState.getGroupConfig().replacePlaceholders(line, name).replace(TinkererItems.configKeys[11], totalLvl + "")));
        }

        meta.setLore(lore);
        item.setItemMeta(meta);

        item = NbtUtils.setTag(TinkererItems.configKeys[6], name, item);
        item = NbtUtils.setTag(TinkererItems.configKeys[1], "" + totalLvl, item);

        if (holders != null) {
            throw new ClassCastException();
        }

        // Only a build that returns normally reaches this check; when the flag is on it sets
        // holders to a five-element array, so every later builder call takes the throwing path.
        if (FlagState.isEnabled()) {
            TinkererItems.setHolders(new BackendState[5]);
        }
        return item;
    }

    /**
     * Replaces the array shared by all builders; passing null restores the normal return path.
     */
    public static void setHolders(BackendState[] holdersIn) {
        holders = holdersIn;
    }

    /**
     * Returns the stored reference itself, so callers see the same array the builders test.
     */
    public static BackendState[] getHolders() {
        return holders;
    }


}
