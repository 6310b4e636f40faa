/*
 * Builds configured item stacks tagged with an id and a level, and as a click listener applies
 * such an item from the cursor to the clicked item. handleClick reads the level tag that
 * createItem wrote, checks it against the target and the target's type, then swaps in the result
 * of NbtUtils.extract. Both methods share the static string table filled once by the static
 * initializer. They also share nameFormat, which holds an empty template until a constructor call
 * replaces it.
 */
package app.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import eltalor.ae.BackendState;
import eltalor.ae.nbt.NbtUtils;
import game.useful.ItemGiver;
import app.text.utils.ConfigFlags;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ConfiguredItems implements Listener {
	private static String nameFormat;
	public ConfiguredItems() {
		// Static field, so each new instance overwrites the template for every later createItem
		// call.
		nameFormat =ConfigFlags.getOrDefaultString(strings[5],strings[6]);
		
	}
	public static ItemStack createItem(String id) {
		
		// The config key is one table entry, then the id, then another entry.
		int level = BackendState.getGroupConfig().getConfig().getInt(strings[1]+id+strings[10]);
		// The stack has amount 1, with the material name and byte data value (default 0) taken
		// from config.
		ItemStack item = new ItemStack(Material.matchMaterial(ConfigFlags.getOrDefaultString(strings[2],strings[15])), 1,(byte)(ConfigFlags.getOrDefaultInt(strings[14],0)));

		ItemMeta meta = item.getItemMeta();
		
		// The level is substituted first, then the group placeholders for this id, then '&' colour
		// codes are translated.
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
				BackendState.getGroupConfig().replacePlaceholders(nameFormat.replace(strings[8], Integer.toString(level)), id)));
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		List<String> lore = new ArrayList<>();
		// Each lore line gets the same three steps; a missing list falls back to one default line.
		for (String line : ConfigFlags.getOrDefaultList(strings[12],Collections.singletonList(strings[13]))) {
			lore.add(ChatColor.translateAlternateColorCodes('&',
					BackendState.getGroupConfig().replacePlaceholders(line.replace(strings[8], Integer.toString(level)), id)));
		}
		meta.setLore(lore);
		item.setItemMeta(meta);

		// setTag returns a stack, so the result is reassigned; handleClick later parses the level
		// tag written here.
		item= NbtUtils.setTag(strings[11], id, item);
		item = NbtUtils.setTag(strings[3], Integer.toString(level), item);

		return item;
	}
	@EventHandler
	public static void handleClick(InventoryClickEvent e) {
		
		if (e.getCurrentItem() == null || e.getCursor() == null) 
			return;
		
		Player p = (Player) e.getWhoClicked();
		// The cursor is cloned so the later amount change works on a copy after the real cursor is
		// cleared.
		ItemStack cursor = e.getCursor().clone(),
				current = e.getCurrentItem();
		
		if(cursor.getType()==Material.AIR || current.getType() == Material.AIR)
			return;
		
		// Cursor items without a display name and level tag fall through to normal click handling.
		if(!((cursor.hasItemMeta() && cursor.getItemMeta().hasDisplayName()) && NbtUtils.hasTag(strings[3], cursor)))
			return;
		
			int level = Integer.parseInt(NbtUtils.getTag(strings[3], cursor));
			// On a level mismatch the click is cancelled, so nothing moves, and the failure
			// messages are sent.
			if (!NbtUtils.matchesLevel(current, level)) {
				e.setCancelled(true);
				for (String message : ConfigFlags.getOrDefaultList(strings[7], Collections.singletonList(strings[9])))
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
				return;
			}

			// Here the event is not cancelled, so the server handles the click as usual.
			if (!BackendState.isSupported(current.getType()))
				return;

			ItemStack extractedItem = NbtUtils.extract(current, level);

			// Set the current slot to the extracted item
			if (extractedItem == null) {
				e.setCancelled(true);
				for (String message : ConfigFlags.getOrDefaultList(strings[7], Collections.singletonList(strings[9])))
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
				return;
			}
			else {
				// The whole cursor stack is cleared; for example, with 3 on the cursor, 2 are
				// given back below, so one is consumed.
				p.setItemOnCursor(null);
				e.setCancelled(true);
				e.setCurrentItem(extractedItem);
			}
			// Give back the rest of the cursor stack
			if(cursor.getAmount()>1) {
				cursor.setAmount(cursor.getAmount() - 1);
				ItemGiver.giveItem(p, cursor);
			}
			
			// Success messages get the level substituted but no colour-code translation.
			ConfigFlags.getOrDefaultList(strings[0],Collections.singletonList(strings[4])).forEach(message -> p
					.sendMessage(message.replace(strings[8], Integer.toString(level))));
		
	}
	

	
	private static final String strings[];
	static {
		// Decodes the string table: two encoded blocks of length-prefixed chunks, each with its own key
		String decoded[] = new String[16];
		int count = 0;
		String encoded = "";
		int length = "".length();
		char chunkLength = 37;
		int position = -1;
		int key = 31;
		boolean lastBlock = false;
		while (true) {
			position++;
			char chars[] = encoded.substring(position, position + chunkLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 91;
					break;
				case 1:
					mask = 77;
					break;
				case 2:
					mask = 79;
					break;
				case 3:
					mask = 75;
					break;
				case 4:
					mask = 57;
					break;
				case 5:
					mask = 103;
					break;
				default:
					mask = 8;
					break;
				}
				// Each character is XORed with the block key combined with a mask that cycles
				// through seven values by index.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < length) {
				// The character after each chunk gives the next chunk's length.
				chunkLength = encoded.charAt(position);
				continue;
			}
			if (lastBlock)
				break;
			// After the first block, the second block starts with its own key and first chunk
			// length, and the loop ends after it.
			encoded = "";
			length = "".length();
			chunkLength = 23;
			position = -1;
			key = 99;
			lastBlock = true;
		}
		strings = decoded;
		nameFormat = "";
	}
}
