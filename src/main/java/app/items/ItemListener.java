package app.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import eltalor.ae.nbt.NbtUtils;
import game.useful.ItemGiver;
import app.text.utils.ConfigFlags;
import app.text.utils.HeldItem;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemListener implements Listener {

    private static String displayName;

    public ItemListener() {
        displayName = ConfigFlags.getOrDefaultString(strings[4], strings[14]);
    }

    public static ItemStack createItem() {

        displayName = ConfigFlags.getOrDefaultString(strings[4], strings[14]);

        final ItemStack itemStack = new ItemStack(Material.matchMaterial(ConfigFlags.getOrDefaultString(strings[15], strings[1])), 1, (byte) ConfigFlags.getOrDefaultInt(strings[6], 0));
        final ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayName));
        itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        itemMeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

        final List<String> lore = new ArrayList<>();

        for (String stringFromConfig : ConfigFlags.getOrDefaultList(strings[5], Arrays.asList(strings[7], strings[10]))) {
            lore.add(ChatColor.translateAlternateColorCodes('&', stringFromConfig));
        }

        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    @EventHandler
    public static void onInventoryClick(InventoryClickEvent event) {

        if (event.getCurrentItem() == null)
            return;

        if (event.getCursor() == null)
            return;

        Player player = (Player) event.getWhoClicked();

        ItemStack cursor = event.getCursor().clone();
        ItemStack current = event.getCurrentItem().clone();

        if (cursor.getType() == Material.AIR)
            return;

        if (current.getType() == Material.AIR)
            return;

        if (!cursor.hasItemMeta())
            return;
        if (!cursor.getItemMeta().hasDisplayName())
            return;
        if (!cursor.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', displayName)))
            return;
        if (NbtUtils.hasTag(strings[0], current))
            return;

        boolean typeMatches;
        final String typeName = current.getType().toString();


        if (typeName.contains(strings[11]))
            typeMatches = true;
        else
            typeMatches = typeName.contains(strings[2]);
        if (typeMatches) {

            event.setCancelled(true);


            for (String line : ConfigFlags.getOrDefaultList(strings[9], Collections.singletonList(strings[3])))
                player.sendMessage(line);

            ItemMeta meta = current.getItemMeta();
            List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
            lore.add(0, ConfigFlags.getOrDefaultString(strings[16], strings[13]).replace(strings[12], "0"));
            meta.setLore(lore);
            current.setItemMeta(meta);

            event.setCurrentItem(NbtUtils.setTag(strings[0], "0", current));

            // the rest of the stack on the cursor goes back to the player
            if (cursor.getAmount() > 1) {
                cursor.setAmount(cursor.getAmount() - 1);
                ItemGiver.giveItem(player, cursor);
            }

            event.setCursor(null);
        }

    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        Player killer = event.getEntity().getKiller();

        if (killer == null)
            return;
        if (!(killer instanceof Player))
            return;
        if (event.getEntity().getType().equals(EntityType.PLAYER))
            return;

        ItemStack item = new HeldItem(killer).getItemInHand();

        if (item == null || item.getType().equals(Material.AIR))
            return;

        if (!item.hasItemMeta())
            return;

        if (!item.getItemMeta().hasLore())
            return;

        if (!NbtUtils.hasTag(strings[0], item))
            return;

        final int kills = Integer.parseInt(NbtUtils.getTag(strings[0], item));

        final String loreTemplate = ConfigFlags.getOrDefaultString(strings[16], strings[8]);
        ItemMeta meta = item.getItemMeta();
        List<String> newLore = new ArrayList<>();
        meta.getLore().forEach(line -> {
            if (ChatColor.stripColor(loreTemplate.replace(strings[12], kills + "")).equalsIgnoreCase(ChatColor.stripColor(line)))
                newLore.add(loreTemplate.replace(strings[12], (kills + 1) + ""));
            else
                newLore.add(line);
        });
        meta.setLore(newLore);
        item.setItemMeta(meta);
        killer.setItemInHand(NbtUtils.setTag(strings[0], (kills + 1) + "", item));
    }

    private static final String[] strings;

    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[17];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0007';
        int offset = -1;
        outer:
        while (true) {
            int seed = 19;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    int key;
                    switch (index % 7) {
                        case 0:
                            key = 57;
                            break;
                        case 1:
                            key = 9;
                            break;
                        case 2:
                            key = 77;
                            break;
                        case 3:
                            key = 123;
                            break;
                        case 4:
                            key = 13;
                            break;
                        case 5:
                            key = 9;
                            break;
                        default:
                            key = 13;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (seed ^ key));
                }
                String value = new String(chars).intern();
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            continue outer;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '\u0012';
                        offset = -1;
                        break;
                }
                seed = 77;
                offset++;
                chunk = encoded.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
        strings = decoded;
        displayName = "";
    }
}
