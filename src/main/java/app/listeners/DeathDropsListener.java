/*
 * Keeps tagged items through death. On death, drops carrying the loreTag NBT tag are pulled from
 * the drop list, stripped of that tag and of any lore line matching LoreItemListener.prefix, and
 * stored under the player's UUID in droppedItems. On respawn that list is removed from the map and
 * added to the player's inventory. The static map is the only state shared between the two
 * handlers, and a second death with tagged drops before respawning replaces the earlier list.
 */
package app.listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import app.items.LoreItemListener;
import eltalor.ae.nbt.NbtUtils;

public class DeathDropsListener implements Listener {
	/**
	 * Built in the static block below: each character is XORed with a value picked by its position
	 * modulo 7.
	 */
	private static final String loreTag;

	static {
		String s = "";
		char[] enf = s.toCharArray();
		for (int j = 0; j < enf.length; j++) {
			int k;
			switch (j % 7) {
				case 0:
					k = 71;
					break;
				case 1:
					k = 65;
					break;
				case 2:
					k = 12;
					break;
				case 3:
					k = 25;
					break;
				case 4:
					k = 50;
					break;
				case 5:
					k = 78;
					break;
				default:
					k = 68;
			}
			enf[j] ^= 122 ^ k;
		}

		loreTag = (new String(enf)).intern();
	}

	/**
	 * Keyed by player UUID. Holds the stacks returned by NbtUtils.removeTag, not the original drop
	 * entries.
	 */
	public static HashMap<UUID, List<ItemStack>> droppedItems;

	public static void stashDrops(Player player, PlayerDeathEvent e) {
		List<ItemStack> stashed = new ArrayList<>(), originals = new ArrayList<>();
		for (ItemStack item : e.getDrops()) {

			if (item == null || !NbtUtils.hasTag(loreTag, item)) {
				continue;
			}

			// The original stack is kept because removeAll below must match the entries that are
			// actually in the drop list.
			originals.add(item);
			item = NbtUtils.removeTag(loreTag, item);

			ItemMeta meta;
			List<String> lore;
			lore = new ArrayList<>();
			// Lines are compared with color codes stripped and case ignored, so every line whose
			// plain text equals the prefix is dropped.
			for (String loreLine : (meta = item.getItemMeta()).getLore())
				if (!ChatColor.stripColor(loreLine).equalsIgnoreCase(ChatColor.stripColor(LoreItemListener.prefix)))
					lore.add(loreLine);
			meta.setLore(lore);
			item.setItemMeta(meta);
			stashed.add(item);
		}

		// When nothing was stashed, neither the drops nor the map change, so a list stored by an
		// earlier death stays in place.
		if (stashed.isEmpty())
			return;

		e.getDrops().removeAll(originals);

		droppedItems.put(player.getUniqueId(), stashed);
	}

	@EventHandler(ignoreCancelled = true)
	public void onPlayerDeath(PlayerDeathEvent e) {
		stashDrops(e.getEntity(), e);
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {
		Player player = e.getPlayer();
		// remove makes the items come back only once, so a later respawn finds null and returns.
		List<ItemStack> items = droppedItems.remove(player.getUniqueId());
		if (items == null) {
			return;
		}
		player.getInventory().addItem(items.toArray(new ItemStack[0]));
	}
	static {
		// Runs after the loreTag block, in textual order, so the map exists before any handler can
		// use it.
		droppedItems = new HashMap<>();
	}
}
