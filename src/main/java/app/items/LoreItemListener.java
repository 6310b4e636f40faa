/*
 * Makes a configured, NBT-tagged item that marks other items: dropping it from the cursor onto a
 * supported item in the player's own inventory adds a tag and a prefix lore line to that item and
 * uses up one cursor item. The static block fills a string table that supplies config keys,
 * defaults, tag names and messages. The constructor must run before create or the click handler,
 * since it sets the shared static template and prefix that both read.
 */
package app.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.text.utils.ConfigFlags;
import eltalor.ae.BackendState;
import eltalor.ae.nbt.NbtUtils;
import app.listeners.EnchantInventoryListener;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LoreItemListener implements Listener {

    private static ItemStack template;
    public static String prefix;

    private static final String[] strings;

    // Decodes the obfuscated string table: two blobs of length-prefixed chunks, each XORed with a per-blob seed
    static {
        // Twenty slots; decode_p moves to the next slot for each decoded chunk, and interning
        // makes equal strings share one instance.
        String[] decode = new String[20];
        int decode_p = 0;
        String decode_s = "";
        int decode_n = decode_s.length();
        // decode_l is only the first chunk's length; decode_m starts at -1 because each pass
        // pre-increments it past a length character.
        int decode_l = 26;
        int decode_m = -1;
        // decode_k is the blob seed, and its value 21 also marks that the first blob is still
        // being read.
        int decode_k = 21;
        while (true) {
            decode_m++;
            char[] decode_c = decode_s.substring(decode_m, decode_m + decode_l).toCharArray();
            for (int decode_h = 0; decode_h < decode_c.length; decode_h++) {
                int decode_x;
                // Each character is XORed with the seed combined with one of seven constants
                // chosen by its position modulo 7, so the key pattern repeats every seven
                // characters within a chunk.
                switch (decode_h % 7) {
                    case 0:
                        decode_x = 89;
                        break;
                    case 1:
                        decode_x = 20;
                        break;
                    case 2:
                        decode_x = 69;
                        break;
                    case 3:
                        decode_x = 32;
                        break;
                    case 4:
                        decode_x = 122;
                        break;
                    case 5:
                        decode_x = 123;
                        break;
                    default:
                        decode_x = 96;
                        break;
                }
                decode_c[decode_h] ^= decode_k ^ decode_x;
            }
            decode[decode_p++] = new String(decode_c).intern();
            // After skipping the chunk, the character at decode_m gives the next chunk's length.
            // The end of the first blob loads the second with seed 75, and the end of the second
            // stops the loop.
            if ((decode_m += decode_l) < decode_n) {
                decode_l = decode_s.charAt(decode_m);
            } else if (decode_k == 21) {
                decode_s = "";
                decode_n = decode_s.length();
                decode_l = 30;
                decode_m = -1;
                decode_k = 75;
            } else {
                break;
            }
        }
        strings = decode;
    }

    public LoreItemListener()
    {
        Material material = Material.matchMaterial(ConfigFlags.getOrDefaultString(strings[0], strings[13]));
        int metadata = ConfigFlags.getOrDefaultInt(strings[10], 0);
        String name = ConfigFlags.getOrDefaultString(strings[16], strings[15]);
        List<String> lore = ConfigFlags.getOrDefaultList(strings[9], Arrays.asList(strings[7], strings[18], strings[17], strings[3]));

        // The metadata value is narrowed to a byte, so values outside -128..127 wrap.
        template = new ItemStack(material, 1, (byte) metadata);

        ItemMeta meta = template.getItemMeta();

        meta.setDisplayName(name);
        meta.setLore(lore);

        template.setItemMeta(meta);
        // The click handler recognises this item by this tag, not by its name or lore.
        template = NbtUtils.setTag(strings[5], strings[19], template);

        // prefix is static and is replaced on every construction; '&' colour codes become
        // section-sign codes.
        prefix = ChatColor.translateAlternateColorCodes('&', ConfigFlags.getOrDefaultString(strings[1], strings[12]));
    }

    public static ItemStack create(int amount)
    {
        // Cloning lets callers change the amount or meta without altering the shared template.
        ItemStack result = template.clone();
        result.setAmount(amount);

        return result;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event)
    {
        BackendState[] flags = StateFlags.getPlugins();

        // Only clicks that hold a named item over a non-empty slot outside the top inventory
        // continue, so marking happens in the player's own inventory.
        if (event.getCurrentItem() == null || event.getCursor().getType() == Material.AIR || event.getCurrentItem().getType() == Material.AIR || !event.getCursor().hasItemMeta() ||
                !event.getCursor().getItemMeta().hasDisplayName() || event.getClickedInventory().equals(event
                        .getWhoClicked().getOpenInventory().getTopInventory()))
        {
            return;
        }

        Player player = (Player)event.getWhoClicked();

        ItemStack cursor = event.getCursor().clone();
        ItemStack clicked = event.getCurrentItem().clone();

        if (NbtUtils.hasTag(strings[5], cursor) && BackendState.isSupported(clicked.getType()))
        {
            if (!EnchantInventoryListener.hasFreeSlot(player)) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', strings[2]));
                return;
            }

            // Items that already carry any of these tags are left unchanged.
            if (NbtUtils.hasTag(strings[8], clicked) || NbtUtils.hasTag(strings[6], clicked))
            {
                return;
            }

            if (NbtUtils.hasTag(strings[4], clicked))
            {
                return;
            }

            List<String> lore = new ArrayList<>();

            if (clicked.getItemMeta().hasLore())
            {
                lore = clicked.getItemMeta().getLore();
            }

            String itemPref = ChatColor.translateAlternateColorCodes('&', prefix);

            // A prefix line already in the lore means the item was marked, so it is not applied
            // twice.
            if (lore.contains(itemPref))
            {
                return;
            }

            clicked = NbtUtils.setTag(strings[11], strings[19], clicked);

            lore.add(itemPref);

            ItemMeta clickedMeta = clicked.getItemMeta();
            clickedMeta.setLore(lore);

            clicked.setItemMeta(clickedMeta);
            event.setCurrentItem(clicked);
            // Cancelling stops the normal cursor and slot swap, so only the modified item stays in
            // the slot.
            event.setCancelled(true);

            player.setItemOnCursor(null);

            // The cursor is cleared first, then a stack of more than one is put back minus one: a
            // cursor of 3 leaves 2, and a cursor of 1 leaves nothing.
            if (cursor.getAmount() > 1) {
                cursor.setAmount(cursor.getAmount() - 1);
                event.setCursor(cursor);
            }

            // The success messages come from the plugin's config list, each colour-translated and
            // sent in order.
            for (String str : BackendState.getInstance().getConfig().getStringList(strings[14])) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', str));
            }
        }
    }

}
