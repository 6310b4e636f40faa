/*
 * Turns a click that drops a cursor item onto another item in the player's own inventory into one
 * of several item operations. The operation is picked by the cursor item's display name or NBT
 * tags: rerolling a book's rates, pulling a random enchantment into a book, adding soul lore,
 * boosting a book's success rate, applying a whitescroll, or applying an enchantment book.
 * onInventoryClick tries these in a fixed order, and most branches return once they act.
 * Enchantment application rolls against the book's rates and runs conflict and requirement checks
 * through notifyListed and notifyUnlisted, which report failure in the shared messageSent field.
 * It then fires an EnchantApplyEvent and rewrites the item's lore and NBT. Message texts, config
 * keys and tag names are read by index from lookupStrings, which the static initializer fills.
 */
package app.listeners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import eltalor.ae.BackendState;
import eltalor.ae.api.AEAPI;
import eltalor.ae.api.EnchantApplyEvent;
import app.enchantments.EnchantLevels;
import app.enchantments.EnchantmentConfig;
import app.enchantments.EnchantmentRegistry;
import app.enchantments.books.BookEnchantment;
import app.enchantments.books.BookEnchantments;
import eltalor.ae.interact.EnchantedItem;
import trade.libs.RomanNumerals;
import eltalor.ae.nbt.NbtUtils;
import app.souls.SoulLore;
import game.useful.ItemGiver;
import app.text.utils.ConfigFlags;
import app.text.utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Registered as a Bukkit listener; its only per-instance state is messageSent, which the
 * enchant-application path resets and then reads within a single click.
 */
public class EnchantInventoryListener implements Listener {

    /**
     * Set to true by notifyListed, notifyUnlisted or the replacement check when an application
     * must stop; reset before those checks and read after the EnchantApplyEvent fires.
     */
    private boolean messageSent = false;

    /**
     * Holds 60 entries, filled once by the static initializer; each index is a message text,
     * config path or NBT tag name used below.
     */
    private static final String[] lookupStrings;

    /**
     * Sends two fixed table entries; it is called after an operation completes, only for players
     * in creative mode.
     */
    private void sendUsage(Player player) {
        player.sendMessage(lookupStrings[42]);
        player.sendMessage(lookupStrings[16]);
    }

    /**
     * getContents reports empty slots as null, so any null means at least one slot is free; a
     * completely full inventory returns false.
     */
    public static boolean hasFreeSlot(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (item == null) return true;
        }
        return false;
    }

    /**
     * Because of ignoreCancelled, clicks that another listener has already cancelled never reach
     * this handler.
     */
    @EventHandler(ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        // Nothing clicked, or a cursor item without metadata, cannot be any of the custom items
        // handled here.
        if (event.getCurrentItem() == null || !event.getCursor().hasItemMeta()) return;
        Player player = (Player) event.getWhoClicked();
        // Both items are cloned so edits stay off the live stacks until they are written back
        // through setCurrentItem or setCursor.
        ItemStack cursorItem = event.getCursor().clone();
        ItemStack clickedItem = event.getCurrentItem().clone();
        // Ignoring air and empty items.
        if (cursorItem.getType() == Material.AIR) return;
        if (clickedItem.getType() == Material.AIR) return;
        if (!cursorItem.hasItemMeta()) return;
        if (!cursorItem.getItemMeta().hasDisplayName()) return;
        // Only clicks inside the player's own inventory are handled.
        if (event.getClickedInventory().equals(event.getWhoClicked().getOpenInventory().getTopInventory())) return;

        // Group scroll: rerolls the rates of a book of the same group.
        if (NbtUtils.hasTag(lookupStrings[26], cursorItem)) {
            // The group name serves both to build the expected scroll name and to compare against
            // the book's enchantment group.
            String group = NbtUtils.getTag(lookupStrings[26], cursorItem);
            // The item counts as a group scroll only when its display name equals the configured
            // name with this group's placeholders filled in and & colour codes translated;
            // otherwise the later branches are tried.
            if (cursorItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&',
                    BackendState.getGroupConfig().replacePlaceholders(
                            BackendState.getConfig().getString(lookupStrings[56]), group)))) {
                // Unsupported targets cancel the click, so the scroll is not swapped into the
                // slot, and the player is told why.
                if (!BackendState.isSupported(clickedItem.getType())) {
                    event.setCancelled(true);
                    player.sendMessage(lookupStrings[14]);
                    return;
                }
                // Only items that carry book data can be rerolled; any other item lets the click
                // proceed normally.
                if (!NbtUtils.hasTag(lookupStrings[30], clickedItem)) return;
                // The tag value is split into parts: part 0 must match a marker entry, part 1
                // names the enchantment and part 2 is its level.
                String[] bookData = NbtUtils.getTag(lookupStrings[30], clickedItem).split("");
                if (bookData.length < 3) return;
                if (!bookData[0].equalsIgnoreCase(lookupStrings[13])) return;
                // The click is cancelled only after the target is confirmed to be a book, so
                // ordinary clicks are left untouched.
                event.setCancelled(true);
                EnchantmentConfig enchant = new EnchantmentConfig(bookData[1]);
                // Checks if the scroll matches the enchantment's group.
                if (!enchant.getGroup().equals(group)
                        && BackendState.getGroupConfig().getConfig().getBoolean(lookupStrings[21], true)) {
                    // The group mismatch refusal applies only while the group config flag is true,
                    // which is its default; the scroll stays on the cursor.
                    player.sendMessage(lookupStrings[14]);
                    return;
                }
                // One scroll is used: the cursor is cleared and any surplus goes back through
                // ItemGiver, for example a stack of 3 leaves 2 handed back.
                player.setItemOnCursor(null);
                if (cursorItem.getAmount() > 1) {
                    cursorItem.setAmount(cursorItem.getAmount() - 1);
                    ItemGiver.giveItem(player, cursorItem);
                }
                // A non-numeric level throws NumberFormatException, which ends the handler after
                // the scroll has already been taken.
                int level = Integer.parseInt(bookData[2]);
                // The arguments follow the (success, fail) order used by the other branches, so
                // rates[1] becomes the success value and rates[0] the fail value.
                int[] rates = BookEnchantments.rollRates();
                // The clicked book is replaced by a new book with the same enchantment and level
                // but freshly rolled rates.
                event.setCurrentItem(BookEnchantment.createBookItem(
                        new EnchantLevels(rates[1], rates[0], enchant, level)));
                return;
            }
        }

        // Read once here; every later branch compares this name against a configured item name.
        String displayName = cursorItem.getItemMeta().getDisplayName();
        // Removes a random enchantment from the item and gives it back as a book.
        if (displayName.equals(ChatColor.translateAlternateColorCodes('&',
                BackendState.getConfig().getString(lookupStrings[47])))) {
            // Unsupported item types are ignored silently and the click proceeds as a normal
            // inventory click.
            if (!BackendState.isSupported(clickedItem.getType())) return;
            // A free slot is required because the extracted book is handed to the player's
            // inventory.
            if (!hasFreeSlot(player)) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', lookupStrings[23]));
                return;
            }
            List<String> enchantmentToRoll = NbtUtils.getEnchantments(clickedItem);
            // Items with no custom enchantments in their NBT are left alone and the click is not
            // cancelled.
            if (enchantmentToRoll.size() == 0) return;
            event.setCancelled(true);
            // Picks one enchantment uniformly; with 3 names, nextInt(3) yields an index from 0 to
            // 2.
            String enchantmentName = enchantmentToRoll.get(new Random().nextInt(enchantmentToRoll.size()));
            // The level must be read before the enchantment is removed, because removal drops it
            // from the item.
            int tier = NbtUtils.getLevel(enchantmentName, clickedItem);
            EnchantmentConfig enchant = new EnchantmentConfig(enchantmentName);
            // Unremovable enchantments keep the item and the scroll, but the click stays cancelled
            // and the message names the enchantment.
            if (!enchant.isRemovable()) {
                player.sendMessage(ConfigFlags.getOrDefaultString(lookupStrings[37], lookupStrings[15])
                        .replaceAll(lookupStrings[28], enchant.getColoredDisplayName()));
                return;
            }
            player.setItemOnCursor(null);
            if (cursorItem.getAmount() > 1) {
                cursorItem.setAmount(cursorItem.getAmount() - 1);
                ItemGiver.giveItem(player, cursorItem);
            }
            // Removing the enchantment gives one enchant slot back to the item.
            clickedItem = NbtUtils.addSlots(NbtUtils.removeEnchantment(enchantmentName, clickedItem), 1);
            // When the removed enchantment was the only one, the live stack's type is set to air
            // before the edited clone is written into the slot.
            if (enchantmentToRoll.size() == 1) {
                event.getCurrentItem().setType(Material.AIR);
            }
            event.setCurrentItem(clickedItem);
            // The returned book's success chance comes from the scroll's tag, defaulting to 100; a
            // tag of 75 gives rates {75, 25}, no tag gives {100, 0}.
            int chance = NbtUtils.hasTag(lookupStrings[59], cursorItem)
                    ? Integer.parseInt(NbtUtils.getTag(lookupStrings[59], cursorItem)) : 100;
            int[] rates = {chance, 100 - chance};
            ItemGiver.giveItem(player,
                    BookEnchantment.createBookItem(
                            new EnchantLevels(rates[0], rates[1],
                                    new EnchantmentConfig(enchantmentName),
                                    tier)));
            if (player.getGameMode().equals(GameMode.CREATIVE)) {
                sendUsage(player);
            }
            return;
        }

        // SoulLore handling.
        if (NbtUtils.hasTag(lookupStrings[17], cursorItem)) {
            // Error handling if SoulLore is disabled.
            if (!SoulLore.isEnabled()) {
                // The click is not cancelled here, so the scroll behaves like an ordinary item.
                player.sendMessage(lookupStrings[22]);
                return;
            }
            // Cancelling before the tag check keeps the scroll on the cursor even when the target
            // is refused.
            event.setCancelled(true);
            // Items that already carry the soul tag are left unchanged and the scroll is kept.
            if (NbtUtils.hasTag(lookupStrings[33], clickedItem)) {
                event.setCancelled(true);
                return;
            }
            // The slot is set to air first and then to the lore-added copy of the clicked item.
            player.setItemOnCursor(null);
            event.setCurrentItem(new ItemStack(Material.AIR));
            event.setCurrentItem(SoulLore.addLore(clickedItem));
            if (player.getGameMode().equals(GameMode.CREATIVE)) {
                sendUsage(player);
            }
            // Surplus scrolls go back through ItemGiver rather than onto the cursor.
            if (cursorItem.getAmount() > 1) {
                cursorItem.setAmount(cursorItem.getAmount() - 1);
                ItemGiver.giveItem(player, cursorItem);
            }
            // The configured list is used, with a single default line when it is absent; no return
            // follows, so later branches still test the same cursor clone.
            for (String message : ConfigFlags.getOrDefaultList(
                    lookupStrings[48],
                    Collections.singletonList(lookupStrings[40]))) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
            }
        }

        // Raises the success rate of a book.
        if (NbtUtils.hasTag(lookupStrings[57], cursorItem)) {
            // A full inventory blocks the boost before anything on the book is checked.
            if (!hasFreeSlot(player)) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', lookupStrings[23]));
                return;
            }
            // Book data is parsed as in the group-scroll branch; part 3 holds the fail rate.
            if (!NbtUtils.hasTag(lookupStrings[30], clickedItem)) return;
            String[] bookData = NbtUtils.getTag(lookupStrings[30], clickedItem).split("");
            if (bookData.length < 3) return;
            if (!bookData[0].equalsIgnoreCase(lookupStrings[13])) return;
            event.setCancelled(true);
            EnchantmentConfig enchant = new EnchantmentConfig(bookData[1]);
            // The group mismatch refusal applies only when the config flag is set; Bukkit's
            // getBoolean returns false for a missing path.
            if (!enchant.getGroup().equals(NbtUtils.getTag(lookupStrings[26], cursorItem))
                    && BackendState.getGroupConfig().getConfig().getBoolean(lookupStrings[24])) {
                event.setCancelled(true);
                return;
            }
            int level = Integer.parseInt(bookData[2]);
            int failRate = Integer.parseInt(bookData[3]);
            int boost = Integer.parseInt(NbtUtils.getTag(lookupStrings[57], cursorItem));
            // A book with no fail rate cannot be improved, so the click stays cancelled and the
            // booster is kept.
            if (failRate == 0) return;
            // Example: fail 30 with boost 20 gives success 90 and fails 10; fail 10 with boost 25
            // gives success 115 capped to 100 and fails -15 raised to 0.
            int success = 100 - failRate + boost;
            if (success > 100) success = 100;
            int fails = failRate - boost;
            if (fails < 0) fails = 0;
            // In this branch surplus boosters stay on the cursor instead of going to the
            // inventory.
            player.setItemOnCursor(null);
            if (cursorItem.getAmount() > 1) {
                cursorItem.setAmount(cursorItem.getAmount() - 1);
                player.setItemOnCursor(cursorItem);
            }
            event.setCurrentItem(BookEnchantment.createBookItem(
                    new EnchantLevels(success, fails, enchant, level)));
            if (player.getGameMode().equals(GameMode.CREATIVE)) {
                sendUsage(player);
            }
            return;
        }

        // Applying a whitescroll.
        if (displayName.equals(BackendState.getWhitescrollName())
                && cursorItem.getType().equals(Material.matchMaterial(
                BackendState.getConfig().getString(lookupStrings[51])))) {
            // Unsupported targets let the click proceed normally, without cancelling it.
            if (!BackendState.isSupported(clickedItem.getType())) return;
            if (!hasFreeSlot(player)) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', lookupStrings[23]));
                return;
            }
            // Items that carry any of these tags, or an item that is itself a whitescroll by name,
            // cannot receive whitescroll protection.
            if (NbtUtils.hasTag(lookupStrings[6], clickedItem)) return;
            if (NbtUtils.hasTag(lookupStrings[30], clickedItem)) return;
            if (NbtUtils.hasTag(lookupStrings[46], clickedItem)) return;
            if (NbtUtils.hasTag(lookupStrings[30], clickedItem)) return;
            if (clickedItem.hasItemMeta() && clickedItem.getItemMeta().hasDisplayName()
                    && clickedItem.getItemMeta().getDisplayName().equalsIgnoreCase(BackendState.getWhitescrollName())) {
                return;
            }
            // Items without lore start from an empty list so the marker line can still be added.
            List<String> loreList = new ArrayList<>();
            ItemMeta currentMeta = clickedItem.getItemMeta();
            if (currentMeta.hasLore()) {
                loreList = clickedItem.getItemMeta().getLore();
            }
            // The protection marker is a configured lore line; if it is already present the item
            // is already protected and nothing happens.
            String addedLore = ChatColor.translateAlternateColorCodes('&',
                    BackendState.getConfig().getString(lookupStrings[38]));
            if (loreList.contains(addedLore)) return;
            loreList.add(addedLore);
            ItemMeta meta = clickedItem.getItemMeta();
            meta.setLore(loreList);
            clickedItem.setItemMeta(meta);
            // The edited item is written back before the cursor changes; surplus scrolls remain on
            // the cursor through setCursor.
            event.setCurrentItem(clickedItem);
            event.setCancelled(true);
            player.setItemOnCursor(null);
            if (cursorItem.getAmount() > 1) {
                cursorItem.setAmount(cursorItem.getAmount() - 1);
                event.setCursor(cursorItem);
            }
            // Confirmation lines come straight from the plugin config, with colour codes
            // translated.
            for (String message : BackendState.getInstance().getConfig().getStringList(lookupStrings[53])) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
            }
            if (player.getGameMode().equals(GameMode.CREATIVE)) {
                sendUsage(player);
            }
            return;
        }

        // Applying enchantments.
        if (!NbtUtils.hasTag(lookupStrings[30], cursorItem)) return;
        // Only items tagged as enchantment books reach application; the same marker check at part
        // 0 applies.
        String[] enchantmentData = NbtUtils.getTag(lookupStrings[30], cursorItem).split("");
        if (enchantmentData.length < 3) return;
        if (!enchantmentData[0].equalsIgnoreCase(lookupStrings[13])) return;
        // A full inventory blocks application before any roll is made.
        if (!hasFreeSlot(player)) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', lookupStrings[23]));
            return;
        }
        EnchantmentConfig enchant = new EnchantmentConfig(enchantmentData[1]);
        int level = Integer.parseInt(enchantmentData[2]);
        int failRate = Integer.parseInt(enchantmentData[3]);
        // Success is the complement of the stored fail rate, so a book with fail rate 35 succeeds
        // 65 percent of the time.
        int successRate = 100 - failRate;
        // Unable to enchant the item type.
        if (!enchant.isApplicable(clickedItem.getType())) {
            // The click is not cancelled, so the book behaves like a normal item; each message
            // gets the enchantment's name.
            for (String message : BackendState.getInstance().getConfig().getStringList(lookupStrings[36])) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        message.replace(lookupStrings[9], enchant.getName())));
            }
            return;
        }

        // The item already has this enchantment: upgrade it.
        if (new EnchantedItem(clickedItem, player).hasEnchant(enchant)) {
            // When the upgrade flag (default true) is off, re-applying an existing enchantment
            // only sends the configured messages.
            if (!ConfigFlags.getOrDefaultBoolean(lookupStrings[3], true)) {
                for (String message : BackendState.getInstance().getConfig().getStringList(lookupStrings[5])) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                }
                return;
            }
            // The existing level is read from the item's NBT, not from its lore.
            int currentLevel = NbtUtils.getLevel(enchant.getName(), clickedItem);
            // A book whose level differs from the item's is refused when the flag allowing that is
            // off.
            if (currentLevel != level && !ConfigFlags.getOrDefaultBoolean(lookupStrings[10], true)) {
                event.setCancelled(true);
                return;
            }
            // A book below the item's current level can never downgrade it.
            if (level < currentLevel) {
                event.setCancelled(true);
                return;
            }
            // If the item is higher than we can enchant it.
            if (currentLevel == level && currentLevel + 1 > enchant.getMaxLevel()) {
                // Reached only when the book matches the current level and one more level would
                // exceed the enchantment's maximum.
                for (String message : ConfigFlags.getOrDefaultList(lookupStrings[35],
                        Collections.singletonList(lookupStrings[44]))) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                }
                return;
            }
            // Upgrading also needs this flag, default false; without it the click proceeds
            // normally.
            if (!ConfigFlags.getOrDefaultBoolean(lookupStrings[52], false)) return;

            // The roll is 1 to 100 and succeeds when it is at most successRate: 65 succeeds on
            // rolls 1 to 65, 100 always succeeds and 0 never does.
            if (successRate >= new Random().nextInt(100) + 1) {
                int newLevel;
                // A matching book adds one level, so III on III gives IV; a higher book sets the
                // item to the book's level.
                if (currentLevel == level) {
                    newLevel = currentLevel + 1;
                } else if (currentLevel >= level || !ConfigFlags.getOrDefaultBoolean(lookupStrings[10], true)) {
                    player.sendMessage(lookupStrings[20]);
                    return;
                } else {
                    newLevel = level;
                }
                // Clears cursor item
                event.setCancelled(true);
                // The whole cursor stack is cleared here; no surplus is handed back in this
                // branch.
                player.setItemOnCursor(null);

                // The old metadata is taken before removal so its lore can be rebuilt and set on
                // the stripped item.
                ItemMeta itemMeta = clickedItem.getItemMeta();
                List<String> lore = itemMeta.getLore();
                ItemStack existingItem = NbtUtils.removeEnchantment(enchant.getName(), clickedItem);
                // The new level line goes first, followed by every old lore line that does not
                // start with this enchantment's coloured name.
                List<String> loreList = new ArrayList<>();
                loreList.add(ChatColor.translateAlternateColorCodes('&',
                        enchant.getColoredDisplayName() + " " + RomanNumerals.toRoman(newLevel)));
                // Translates our enchantment name colouring over the lore.
                String enchantName = net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&',
                        enchant.getColoredDisplayName());

                for (String loreLine : lore) {
                    if (!loreLine.startsWith(enchantName)) {
                        loreList.add(loreLine);
                    }
                }

                itemMeta.setLore(loreList);
                existingItem.setItemMeta(itemMeta);
                // The NBT level is written after the metadata, so the tag ends up on the final
                // stack.
                existingItem = NbtUtils.setEnchantment(enchant.getName(), newLevel, existingItem);
                event.setCurrentItem(existingItem);
                for (String message : ConfigFlags.getOrDefaultList(
                        lookupStrings[31],
                        Collections.singletonList(lookupStrings[41])
                )) {
                    // The message placeholders are filled with the coloured enchantment name and
                    // the new level in Roman numerals.
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', message
                            .replace(lookupStrings[9], enchant.getColoredDisplayName())
                            .replace(lookupStrings[8], String.valueOf(RomanNumerals.toRoman(newLevel)))));
                }
                return;
            }

            // A failed upgrade roll still uses up the book.
            event.setCancelled(true);
            player.setItemOnCursor(null);
            for (String message : ConfigFlags.getOrDefaultList(
                    lookupStrings[25],
                    Collections.singletonList(lookupStrings[45])
            )) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
            }
            // Unless this flag (default false) is on, a failed upgrade costs only the book and
            // leaves the item unharmed.
            if (!ConfigFlags.getOrDefaultBoolean(lookupStrings[50], false)) return;
            String whitescrollLore = ChatColor.translateAlternateColorCodes('&',
                    BackendState.getConfig().getString(lookupStrings[38]));
            // Items without metadata or lore cannot carry whitescroll protection, so they are
            // destroyed at once.
            if (!clickedItem.hasItemMeta()) {
                event.setCurrentItem(new ItemStack(Material.AIR));
                player.updateInventory();
                return;
            }
            if (!clickedItem.getItemMeta().hasLore()) {
                event.setCurrentItem(new ItemStack(Material.AIR));
                player.updateInventory();
                return;
            }
            // A whitescroll protects the item once.
            if (clickedItem.getItemMeta().getLore().contains(whitescrollLore)) {
                List<String> keptLore = new ArrayList<>();
                for (String loreEntry : clickedItem.getItemMeta().getLore()) {
                    // Removing the marker line means the protection is spent after absorbing one
                    // failure.
                    if (!loreEntry.contains(whitescrollLore)) {
                        keptLore.add(loreEntry);
                    }
                }
                ItemMeta itemMeta = clickedItem.getItemMeta();
                itemMeta.setLore(keptLore);
                clickedItem.setItemMeta(itemMeta);
                event.setCurrentItem(clickedItem);
                return;
            }
            // An unprotected item is destroyed, and updateInventory resyncs the client's view of
            // the slot.
            event.setCurrentItem(new ItemStack(Material.AIR));
            player.updateInventory();
            return;
        }

        // Checks for a free slot unless the enchantment replaces others.
        if (ConfigFlags.getOrDefaultBoolean(lookupStrings[58], true) && enchant.getReplacedEnchants().isEmpty()
                && NbtUtils.getFreeSlots(clickedItem) == 0) {
            // The slot check applies only while slot mode is on (default true) and the enchantment
            // replaces none; replacing enchantments free the slots they need.
            for (String message : ConfigFlags.getOrDefaultList(lookupStrings[55],
                    Collections.singletonList(lookupStrings[11]))) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
            }
            // Cancelling and resyncing keep the book on the cursor and the item unchanged.
            event.setCancelled(true);
            player.updateInventory();
            return;
        }
        // From here on the click never performs a normal swap.
        event.setCancelled(true);

        // Same roll as the upgrade path: the book fails when the roll in 1 to 100 is above
        // successRate.
        if (successRate < new Random().nextInt(100) + 1) {
            // A second roll: with failRate 35, rolls 1 to 34 pass, so 34 percent, and this path is
            // taken only when the flag (default true) is off; the book is lost and the item is
            // kept.
            if (failRate > ThreadLocalRandom.current().nextInt(100) + 1
                    && !ConfigFlags.getOrDefaultBoolean(lookupStrings[4], true)) {
                for (String message : ConfigFlags.getOrDefaultList(lookupStrings[49],
                        Arrays.asList(lookupStrings[18]))) {
                    player.sendMessage(message);
                }
                // The cursor is set to air, and any surplus books go back to the inventory.
                event.setCursor(new ItemStack(Material.AIR));
                if (cursorItem.getAmount() <= 1) return;
                cursorItem.setAmount(cursorItem.getAmount() - 1);
                ItemGiver.giveItem(player, cursorItem);
                return;
            }
            // When this config flag is off, a failed roll is not acted on and the code continues
            // to apply the enchantment.
            if (BackendState.getInstance().getConfig().getBoolean(lookupStrings[39])) {
                player.setItemOnCursor(null);
                for (String message : BackendState.getInstance().getConfig().getStringList(lookupStrings[27])) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', message
                            .replace(lookupStrings[9], enchant.getName())));
                }
                // The book has already been consumed; item destruction additionally depends on
                // this flag.
                if (!BackendState.getInstance().getConfig().getBoolean(lookupStrings[1])) return;
                String whitescrollLore = ChatColor.translateAlternateColorCodes('&',
                        BackendState.getConfig().getString(lookupStrings[38]));
                // Destroys the item unless a whitescroll protects it.
                if (!clickedItem.hasItemMeta()) {
                    event.setCurrentItem(new ItemStack(Material.AIR));
                    player.updateInventory();
                    return;
                }
                if (!clickedItem.getItemMeta().hasLore()) {
                    event.setCurrentItem(new ItemStack(Material.AIR));
                    player.updateInventory();
                    return;
                }
                // Protection is checked through AEAPI here, while the upgrade path searches the
                // lore directly.
                if (!AEAPI.hasWhitescroll(clickedItem)) {
                    event.setCurrentItem(new ItemStack(Material.AIR));
                    player.updateInventory();
                    return;
                }
                // The marker is removed and the messages are sent only when this flag is set;
                // otherwise the protected item survives with its marker intact.
                if (BackendState.getConfig().getBoolean(lookupStrings[54])) {
                    List<String> lore = new ArrayList<>();
                    for (String loreEntry : clickedItem.getItemMeta().getLore()) {
                        if (!loreEntry.equalsIgnoreCase(whitescrollLore)) {
                            lore.add(loreEntry);
                        }
                    }
                    ItemMeta meta = clickedItem.getItemMeta();
                    meta.setLore(lore);
                    clickedItem.setItemMeta(meta);
                    event.setCurrentItem(clickedItem);
                    for (String message : BackendState.getInstance().getConfig().getStringList(lookupStrings[32])) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                    }
                }
                return;
            }
        }

        // Reset before the checks so an earlier click cannot leave a stale failure behind.
        messageSent = false;
        // Custom enchantments from NBT are combined with vanilla enchantment names in lower case,
        // so both kinds take part in the conflict and requirement checks.
        List<String> enchantmentList = NbtUtils.getEnchantments(clickedItem);
        for (Enchantment enchantment : clickedItem.getEnchantments().keySet()) {
            enchantmentList.add(enchantment.getName().toLowerCase());
        }
        // Every conflicting enchantment found sends its own message; all of them set messageSent.
        enchant.getConflicts().forEach(name -> notifyListed(enchantmentList, event, player, name));

        // An enchantment on the item already replaces this one.
        for (String name : enchantmentList) {
            // Names not found in the registry, such as vanilla ones, are skipped; only the first
            // existing enchantment that replaces the new one is reported.
            EnchantmentConfig existing = EnchantmentRegistry.getByName(name);
            if (existing == null) continue;
            if (existing.getReplacedEnchants().contains(enchant.getName())) {
                messageSent = true;
                player.sendMessage(ConfigFlags.getOrDefaultString(lookupStrings[34], lookupStrings[0])
                        .replaceAll(lookupStrings[9], existing.getColoredDisplayName()));
                break;
            }
        }
        // Every required enchantment missing from the item sends a message and marks the attempt
        // as failed.
        enchant.getRequired().forEach(name -> notifyUnlisted(enchantmentList, event, player, name));

        // The event fires even after a failed check, so other plugins see every attempt; its
        // cancellation is tested before messageSent.
        EnchantApplyEvent aeEvent = new EnchantApplyEvent(enchant, clickedItem, level, player);
        Bukkit.getPluginManager().callEvent(aeEvent);
        // Is the event been cancelled?
        if (aeEvent.isCancelled()) return;
        // Is this a failed attempt?
        if (messageSent) return;

        // Replaced enchantments are stripped from NBT, and their names are kept so their lore
        // lines can be removed; replaced stops a slot being used later.
        boolean replaced = false;
        List<String> enchantmentIds = new ArrayList<>();
        for (String replacedName : enchant.getReplacedEnchants()) {
            clickedItem = NbtUtils.removeEnchantment(replacedName, clickedItem);
            enchantmentIds.add(replacedName);
            replaced = true;
        }

        // Lore lines that start with a replaced enchantment's coloured display name are dropped;
        // an item without lore starts from an empty list.
        ItemMeta meta = clickedItem.getItemMeta();
        List<String> newLore = new ArrayList<>();
        if (meta.hasLore()) {
            for (String line : meta.getLore()) {
                boolean matches = false;
                for (String id : enchantmentIds) {
                    if (line.startsWith(EnchantmentRegistry.getByName(id).getColoredDisplayName())) {
                        matches = true;
                        break;
                    }
                }
                if (!matches) newLore.add(line);
            }
        }
        meta.setLore(newLore);
        newLore.clear();
        // The new enchantment line is placed first, followed by the lore read back from the
        // metadata.
        newLore.add(ChatColor.translateAlternateColorCodes('&',
                enchant.getColoredDisplayName() + " " + RomanNumerals.toRoman(level)));
        if (meta.getLore() != null) {
            meta.getLore().forEach(line -> newLore.add(line));
        }

        // Keeps the whitescroll line at the end of the lore.
        int index = 0;
        // Moving the marker line to the end: [A, W, B] becomes [A, B, W]. The break right after
        // changing the list keeps the for-each from throwing ConcurrentModificationException.
        for (String line : newLore) {
            if (line.equals(ChatColor.translateAlternateColorCodes('&',
                    BackendState.getConfig().getString(lookupStrings[38])))) {
                newLore.remove(index);
                newLore.add(ChatColor.translateAlternateColorCodes('&',
                        BackendState.getConfig().getString(lookupStrings[38])));
                break;
            }
            index++;
        }
        meta.setLore(newLore);

        List<String> replacedLore;
        // A second filter pass over the rebuilt lore drops any remaining lines of replaced
        // enchantments; with nothing replaced, the lore is kept as it is.
        if (enchantmentIds.size() > 0) {
            replacedLore = new ArrayList<>();
            for (String loreEntry : meta.getLore()) {
                boolean matches = false;
                for (String id : enchantmentIds) {
                    if (loreEntry.startsWith(EnchantmentRegistry.getByName(id).getColoredDisplayName())) {
                        matches = true;
                        break;
                    }
                }
                if (!matches) replacedLore.add(loreEntry);
            }
        } else {
            replacedLore = meta.getLore();
        }
        meta.setLore(replacedLore);
        clickedItem.setItemMeta(meta);

        // A slot is used only in slot mode and only when the enchantment replaced nothing,
        // matching the free-slot check above.
        if (ConfigFlags.getOrDefaultBoolean(lookupStrings[58], true) && !replaced) {
            clickedItem = NbtUtils.useSlot(clickedItem);
        }
        // The NBT level is set last, on the stack that already holds the final metadata.
        clickedItem = NbtUtils.setEnchantment(enchant.getName(), level, clickedItem);
        event.setCurrentItem(clickedItem);
        // One book is used; surplus books stay on the cursor through setCursor.
        player.setItemOnCursor(null);
        if (cursorItem.getAmount() > 1) {
            cursorItem.setAmount(cursorItem.getAmount() - 1);
            event.setCursor(cursorItem);
        }

        // Each effect is optional and controlled by its own config flag.
        if (BackendState.getConfig().getBoolean(lookupStrings[2])) {
            MessageUtils.send(BackendState.getConfig().getString(lookupStrings[12]), player);
        }
        if (BackendState.getConfig().getBoolean(lookupStrings[7])) {
            ItemGiver.spawnParticle(BackendState.getConfig().getString(lookupStrings[19]),
                    1, 20, player.getLocation());
        }
        // Success lines have their placeholder replaced with the enchantment's plain name, not its
        // coloured one.
        for (String message : BackendState.getInstance().getConfig().getStringList(lookupStrings[48])) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', message
                    .replace(lookupStrings[9], enchant.getName())));
        }
        if (player.getGameMode().equals(GameMode.CREATIVE)) {
            sendUsage(player);
        }
    }

    /**
     * Fails the attempt when the item already has the named conflicting enchantment: it cancels
     * the click, sends a message naming it and sets messageSent.
     */
    private void notifyListed(List<String> enchantmentList, InventoryClickEvent event, Player player, String name) {
        if (!enchantmentList.contains(name)) return;
        event.setCancelled(true);
        player.sendMessage(ConfigFlags
                .getOrDefaultString(lookupStrings[29], lookupStrings[43])
                .replaceAll(lookupStrings[9], name));
        messageSent = true;
    }

    /**
     * The inverse of notifyListed: it fails the attempt when a required enchantment is missing
     * from the item.
     */
    private void notifyUnlisted(List<String> enchantmentList, InventoryClickEvent event, Player player, String name) {
        if (enchantmentList.contains(name)) return;
        event.setCancelled(true);
        player.sendMessage(ConfigFlags
                .getOrDefaultString(lookupStrings[34], lookupStrings[0])
                .replaceAll(lookupStrings[9], name));
        messageSent = true;
    }

    // Decodes the message table.
    static {
        // The table is filled from two source strings, each cut into chunks whose lengths are
        // stored inline, and every chunk becomes one interned entry.
        String[] decoded = new String[60];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char partLength = ';';
        int position = -1;
        int seed = 35;
        boolean secondPass = false;
        // Each chunk starts one position past the previous chunk's end; the character at that end
        // position gives the next chunk's length.
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                // The mask repeats every 7 characters and depends only on the character's position
                // within the chunk.
                switch (j % 7) {
                    case 0:
                        mask = 121;
                        break;
                    case 1:
                        mask = 115;
                        break;
                    case 2:
                        mask = 41;
                        break;
                    case 3:
                        mask = 74;
                        break;
                    case 4:
                        mask = 72;
                        break;
                    case 5:
                        mask = 35;
                        break;
                    default:
                        mask = 45;
                        break;
                }
                // Each character is XORed with the pass seed XORed with its position mask.
                chars[j] = (char) (chars[j] ^ (seed ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            // While characters remain, the next length is read and the loop continues; otherwise
            // the pass ends.
            if ((position += partLength) < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            // After the first string is used up, the state resets to the second string with its
            // own starting length and seed; the loop ends after that second pass.
            if (secondPass) break;
            data = "";
            dataLength = "".length();
            partLength = '\r';
            position = -1;
            seed = 41;
            secondPass = true;
        }
        // The static final field is assigned only once, after every entry has been built.
        lookupStrings = decoded;
    }
}
