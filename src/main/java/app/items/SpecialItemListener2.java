package app.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import eltalor.ae.nbt.NbtUtils;
import game.useful.ItemGiver;
import app.text.utils.ConfigFlags;
import app.text.utils.HeldItem;
import app.text.utils.WordMatcher;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SpecialItemListener2 implements Listener {

    private static final String[] strings;

    // Decodes the string table from its encoded chunks
    static {
        String[] decoded = new String[17];
        int index = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\u0007';
        int pos = -1;
        outer:
        while (true) {
            int key = 107;
            pos++;
            String chunk = encoded.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                for (int ch = 0; ch < chars.length; ch++) {
                    int mask;
                    switch (ch % 7) {
                        case 0:
                            mask = 119;
                            break;
                        case 1:
                            mask = 73;
                            break;
                        case 2:
                            mask = 116;
                            break;
                        case 3:
                            mask = 20;
                            break;
                        case 4:
                            mask = 51;
                            break;
                        case 5:
                            mask = 110;
                            break;
                        default:
                            mask = 59;
                            break;
                    }
                    chars[ch] = (char) (chars[ch] ^ (key ^ mask));
                }
                String result = new String(chars).intern();
                switch (stage) {
                    case 0:
                        decoded[index++] = result;
                        if ((pos += chunkLength) < length) {
                            chunkLength = encoded.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        displayName = "";
                        break outer;
                    default:
                        decoded[index++] = result;
                        if ((pos += chunkLength) < length) {
                            chunkLength = encoded.charAt(pos);
                            continue outer;
                        }
                        encoded = "";
                        length = "".length();
                        chunkLength = '\t';
                        pos = -1;
                        break;
                }
                key = 80;
                pos++;
                chunk = encoded.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
    }

    private static String displayName;

    public SpecialItemListener2() {
        displayName = ConfigFlags.getOrDefaultString(strings[14], strings[13]);
    }

    public static ItemStack createItem() {
        ItemStack item = new ItemStack(Material.matchMaterial(ConfigFlags.getOrDefaultString(strings[11], strings[1])), 1, (byte) ConfigFlags.getOrDefaultInt(strings[2], 0));
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayName));
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
        List<String> lore = new ArrayList<>();
        for (String line : ConfigFlags.getOrDefaultList(strings[16], Arrays.asList(strings[7], strings[3]))) {
            lore.add(ChatColor.translateAlternateColorCodes('&', line));
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    @EventHandler
    public static void onInventoryClick(InventoryClickEvent e) {
        if (e.getCurrentItem() == null) {
            return;
        }
        if (e.getCursor() == null) {
            return;
        }
        Player player = (Player) e.getWhoClicked();
        ItemStack cursor = e.getCursor().clone();
        ItemStack current = e.getCurrentItem().clone();
        if (cursor.getType() == Material.AIR) return;
        if (current.getType() == Material.AIR) return;
        if (!cursor.hasItemMeta()) return;
        if (!cursor.getItemMeta().hasDisplayName()) return;
        if (!cursor.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', displayName))) return;
        // Items that already carry the tag are skipped
        if (NbtUtils.hasTag(strings[15], current)) return;
        int applyMode;
        if (current.getType().toString().contains(strings[0])) {
            applyMode = 1;
        } else {
            applyMode = current.getType().toString().contains(strings[5]) ? 1 : 0;
        }
        switch (applyMode) {
            case 0:
                if (!current.getType().toString().contains(strings[4])) return;
            case 1:
                e.setCancelled(true);
                ConfigFlags.getOrDefaultList(strings[8], Collections.singletonList(strings[12])).forEach(message -> player.sendMessage(message));
            default:
                ItemMeta meta = current.getItemMeta();
                List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
                lore.add(0, ConfigFlags.getOrDefaultString(strings[9], strings[6]).replace(strings[10], "0"));
                meta.setLore(lore);
                current.setItemMeta(meta);
                e.setCurrentItem(NbtUtils.setTag(strings[15], "0", current));
                if (cursor.getAmount() > 1) {
                    cursor.setAmount(cursor.getAmount() - 1);
                    ItemGiver.giveItem(player, cursor);
                }
                e.setCursor(null);
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        ItemStack item = new HeldItem(e.getPlayer()).getItemInHand();
        if (item == null) return;
        if (item.getType().equals(Material.AIR)) return;
        if (!item.hasItemMeta()) return;
        if (!item.getItemMeta().hasLore()) return;
        if (!NbtUtils.hasTag(strings[15], item)) return;
        int count = Integer.parseInt(NbtUtils.getTag(strings[15], item)) + 1;
        String loreTemplate = ConfigFlags.getOrDefaultString(strings[9], strings[6]);
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.getLore();
        ArrayList<String> newLore = new ArrayList<>();
        lore.forEach(line -> {
            // Lines close enough to the template are replaced with the updated count
            if (WordMatcher.score(ChatColor.stripColor(loreTemplate), line) > 60) {
                newLore.add(loreTemplate.replace(strings[10], count + ""));
            } else {
                newLore.add(line);
            }
        });
        meta.setLore(newLore);
        item.setItemMeta(meta);
        e.getPlayer().setItemInHand(NbtUtils.setTag(strings[15], count + "", item));
    }
}
