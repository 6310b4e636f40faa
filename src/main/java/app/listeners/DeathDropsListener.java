package app.listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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

	public static HashMap droppedItems;

	public static void stashDrops(Player p, PlayerDeathEvent e) {
		List list = new ArrayList(), originals = new ArrayList();
		for (ItemStack item : e.getDrops()) {

			if (item == null || !NbtUtils.hasTag(loreTag, item)) {
				continue;
			}

			originals.add(item);
			item = NbtUtils.removeTag(loreTag, item);

			ItemMeta meta;
			List lore1;
			lore1 = new ArrayList();
			for (String loreLine : (meta = item.getItemMeta()).getLore())
				if (!ChatColor.stripColor(loreLine).equalsIgnoreCase(ChatColor.stripColor(LoreItemListener.prefix)))
					lore1.add(loreLine);
			meta.setLore(lore1);
			item.setItemMeta(meta);
			list.add(item);
		}

		if (list.isEmpty())
			return;

		e.getDrops().removeAll(originals);

		droppedItems.put(p.getUniqueId(), list);
	}

	@EventHandler(ignoreCancelled = true)
	public void onPlayerDeath(PlayerDeathEvent e) {
		stashDrops(e.getEntity(), e);
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {
		Player player = (e.getPlayer());
		List list = (List) droppedItems.remove(player.getUniqueId());
		if (list == null) {
			return;
		}
		player.getInventory().addItem((ItemStack[]) list.toArray(new ItemStack[0]));
	}
	static {
		droppedItems = new HashMap();
	}
}
