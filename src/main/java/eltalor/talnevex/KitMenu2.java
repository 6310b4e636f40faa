/*
 * Builds a chest-style kit menu from the kits configuration and opens it for a player. A static
 * initializer fills a shared text table whose entries serve as configuration path parts,
 * placeholders and a message. openKit walks each kit section, skips flagged kits, and builds one
 * of three item variants: no permission, permission with cooldown finished, or permission still
 * cooling down. Each item carries its kit name in an NBT tag and goes to its configured slot
 * before the inventory is shown.
 */
package eltalor.talnevex;

import java.util.ArrayList;
import java.util.List;

import eltalor.ae.BackendState;
import eltalor.ae.nbt.NbtUtils;
import app.text.utils.SoundUtils;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class KitMenu2 {
    /**
     * Indexed table of text constants, filled once by the static block below and read by both
     * methods for configuration paths and placeholders.
     */
    private static final String[] STRINGS;

    static
    {
        // Holds 31 entries; count grows once per segment across both blobs, so more than 31
        // segments in total would overflow this array.
        String[] decoded = new String[31];
        int count = 0;
        // two packed blobs of length-prefixed XOR-encoded segments; the first segment length of each is given here
        String[] blobs = { "", "" };
        char[] firstLengths = { '\u001d', '\t' };
        int[] keys = { 38, 24 };
        for (int blob = 0; blob < blobs.length; blob++)
        {
            String packed = blobs[blob];
            char segmentLength = firstLengths[blob];
            // Starts at -1 because the loop increments first; on later passes the increment steps
            // over the length character just read, e.g. a first segment of length 29 spans 0 to
            // 28, its next length sits at 29, and the next segment starts at 30.
            int index = -1;
            while (true)
            {
                index++;
                char[] chars = packed.substring(index, index + segmentLength).toCharArray();
                for (int j = 0; j < chars.length; j++)
                {
                    int mask;
                    // The mask repeats every 7 positions and is combined with the blob key, so
                    // each character is XORed with key ^ mask; doing the same XOR twice restores
                    // the input.
                    switch (j % 7)
                    {
                        case 0:
                            mask = 84;
                            break;
                        case 1:
                            mask = 23;
                            break;
                        case 2:
                            mask = 88;
                            break;
                        case 3:
                            mask = 18;
                            break;
                        case 4:
                            mask = 56;
                            break;
                        case 5:
                            mask = 11;
                            break;
                        default:
                            mask = 18;
                            break;
                    }
                    chars[j] = (char) (chars[j] ^ (keys[blob] ^ mask));
                }
                decoded[count++] = new String(chars).intern();
                index += segmentLength;
                // Ends the blob only when index lands at or past its end, so the blob must end
                // exactly after a segment.
                if (index >= packed.length()) break;
                segmentLength = packed.charAt(index);
            }
        }
        STRINGS = decoded;
    }

    public static void openKit(Player player)
    {
        FileConfiguration config=BackendState.getInstance().getKitsConfig();

        String title = ChatColor.translateAlternateColorCodes('&', config.getString(STRINGS[24]));
        // The row count from the configuration is multiplied by 9 to give the slot count, e.g. 3
        // rows give 27 slots.
        Inventory kitMenu = Bukkit.createInventory(null, config.getInt(STRINGS[5]) * 9, title);
        SoundUtils.play(config.getString(STRINGS[21]), player);

        // With no kit keys the player gets a message and no menu, though the opening sound has
        // already played.
        if (!(config.getConfigurationSection(STRINGS[12]).getKeys(false).size()!=0)) {
            player.sendMessage(STRINGS[13]);
            return;
        }

        for (String kitName : config.getConfigurationSection(STRINGS[12]).getKeys(false))
        {
            boolean cooldownOver =false;
            List<String> lore = new ArrayList<>();
            // Per-kit values are read from paths built as STRINGS[1] + kitName + a suffix, with a
            // different suffix for each variant's material, data value, glint, name and lore.
            boolean skipped = config.getBoolean(STRINGS[1] + kitName + STRINGS[15]);
            // kits with this flag set get no slot in the menu
            if(skipped) continue;
            // The permission node comes from the kit's own configuration entry, and the cooldown
            // is checked only for permitted players.
            boolean permitted = player.hasPermission(config.getString(STRINGS[1] + kitName + STRINGS[27]));
            if(permitted)
            {
                cooldownOver = CooldownManager.isCooldownOver(player, kitName);
            }
            ItemStack item = null;
            ItemMeta itemMeta = null;
            if(!(permitted))
            {
                // The configured data value is cast to byte, so values above 127 wrap around, e.g.
                // 200 becomes -56.
                item = new ItemStack(Material.getMaterial(config.getString(STRINGS[1] + kitName + STRINGS[28])), 1, (byte)config.getInt(STRINGS[1] + kitName + STRINGS[8]));
                itemMeta= item.getItemMeta();
                // Adds a hidden enchantment only when the server version string lacks STRINGS[19]
                // and the kit's flag is set; HIDE_ENCHANTS keeps the enchantment line out of the
                // tooltip, so only the shine shows.
                if(!(Bukkit.getVersion().contains(STRINGS[19])) && config.getBoolean(STRINGS[1] + kitName + STRINGS[6]))
                {
                    itemMeta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
                    itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                }
                // The STRINGS[18] placeholder is replaced with the kit name before color codes are
                // translated.
                itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(STRINGS[1] + kitName + STRINGS[3]).replace(STRINGS[18], kitName)));
                for (String line : config.getStringList(STRINGS[1] + kitName + STRINGS[26]))
                {
                    lore.add(ChatColor.translateAlternateColorCodes('&', line.replace(STRINGS[18], kitName)));
                }
            }
            else
            {
                if(cooldownOver)
                {
                    item = new ItemStack(Material.getMaterial(config.getString(STRINGS[1] + kitName + STRINGS[30])), 1, (byte) config.getInt(STRINGS[1] + kitName + STRINGS[2]));
                    itemMeta = item.getItemMeta();
                    if(!(Bukkit.getVersion().contains(STRINGS[19])) && config.getBoolean(STRINGS[1] + kitName + STRINGS[0]))
                    {
                        itemMeta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
                        itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                    }
                    itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(STRINGS[1] + kitName + STRINGS[7]).replace(STRINGS[18], kitName)));
                    for (String line : config.getStringList(STRINGS[1] + kitName + STRINGS[23]))
                    {
                        lore.add(ChatColor.translateAlternateColorCodes('&', line.replace(STRINGS[18], kitName)));
                    }
                }
                else
                {
                    item = new ItemStack(Material.getMaterial(config.getString(STRINGS[1] + kitName + STRINGS[14])), 1, (byte) config.getInt(STRINGS[1] + kitName + STRINGS[25]));
                    itemMeta = item.getItemMeta();
                    if(!(Bukkit.getVersion().contains(STRINGS[19])) && config.getBoolean(STRINGS[1] + kitName + STRINGS[22]))
                    {
                        itemMeta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
                        itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                    }
                    // Also replaces STRINGS[9] with the remaining cooldown text, which is
                    // formatted again for the name and for each lore line.
                    itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(STRINGS[1] + kitName + STRINGS[16]).replace(STRINGS[18], kitName).replace(STRINGS[9], CooldownManager.formatRemaining(player, kitName))));
                    for (String line : config.getStringList(STRINGS[1] + kitName + STRINGS[10])) {
                        lore.add(ChatColor.translateAlternateColorCodes('&', line.replace(STRINGS[18], kitName).replace(STRINGS[9], CooldownManager.formatRemaining(player, kitName))));
                    }
                }
            }
            itemMeta.setLore(lore);
            item.setItemMeta(itemMeta);
            // setTag returns the item it tags, so the result is reassigned; the tag stores kitName
            // under key STRINGS[11].
            item= NbtUtils.setTag(STRINGS[11], kitName, item);
            // Two kits with the same slot leave only the later one in key iteration order.
            kitMenu.setItem(config.getInt(STRINGS[1] + kitName + STRINGS[4]), item);
        }
        player.openInventory(kitMenu);
    }

    /**
     * Material and glint flag are read below STRINGS[1] + kitName + STRINGS[20] + path, while the
     * data value, name and lore use the same kit-level paths as the no-permission variant, and no
     * server version check applies to the glint.
     */
    private ItemStack createKitItem(String kitName,String path, FileConfiguration config) {
        ItemStack item = new ItemStack(Material.getMaterial(config.getString(STRINGS[1]+kitName+STRINGS[20]+path+STRINGS[29])), 1,(byte) config.getInt(STRINGS[1]+kitName+STRINGS[8]));
        ItemMeta itemMeta = item.getItemMeta();
        if (config.getBoolean(STRINGS[1]+kitName+STRINGS[20]+path+STRINGS[17])==true)
        {
            itemMeta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
            itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        List<String> lore = new ArrayList<>();
        itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(STRINGS[1]+kitName+STRINGS[3]).replace(STRINGS[18], kitName)));
        for (String line : config.getStringList(STRINGS[1]+kitName+STRINGS[26])) {
            lore.add(ChatColor.translateAlternateColorCodes('&',line.replace(STRINGS[18], kitName)));
        }
        itemMeta.setLore(lore);
        item.setItemMeta(itemMeta);
        return item;
    }
}
