/*
 * Drives chest menus for enchantment books. Clicking a named item in the menu titled guiStrings[0]
 * opens a 54-slot inventory holding one book per configured level of the category read from that
 * item's name, plus a named redstone block in slot 53. In menus whose title contains both
 * guiStrings[2] and guiStrings[1], clicks are cancelled: the block runs a command built from
 * guiStrings[3] and playerBooks, and any other item goes to ItemGiver.giveItem. All titles, names,
 * the permission and the command prefix come from guiStrings, filled once by the static block.
 */
package app.listeners;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import app.enchantments.EnchantmentConfig;
import app.enchantments.EnchantLevels;
import app.enchantments.books.BookEnchantment;
import game.useful.ItemGiver;

public class EnchantBookMenuListener implements Listener {
	/**
	 * Raw map, read by player UUID when the back block is clicked.
	 */
	public static final HashMap playerBooks;

	private static final String[] guiStrings;

	static {
		// Eight slots filled from two sources. Segment lengths start at 13 for the first and 14
		// for the second, then each length is read from the character after the previous segment.
		String[] ss = new String[8];
		int j = 0;
		String s = "";
		int i = s.length();
		int k = 13;
		int n = -1;
		// the first string is decoded with 5, the second with 36
		int key = 5;
		while (true) {
			// Because of ++n, each segment starts one past the length character and spans k
			// characters.
			char[] enf = s.substring(++n, n + k).toCharArray();
			for (int l = 0; l < enf.length; l++) {
				int x;
				switch (l % 7) {
					case 0:
						x = 8;
						break;
					case 1:
						x = 24;
						break;
					case 2:
						x = 74;
						break;
					case 3:
						x = 115;
						break;
					case 4:
						x = 1;
						break;
					case 5:
						x = 101;
						break;
					default:
						x = 115;
				}
				enf[l] ^= key ^ x;
			}

			ss[j++] = (new String(enf)).intern();

			// When the current source is used up, the loop either switches to the second source or
			// stops once that one is done.
			if ((n += k) < i) {
				k = s.charAt(n);
				continue;
			}
			if (key != 5) {
				break;
			}
			s = "";
			i = s.length();
			k = 14;
			n = -1;
			key = 36;
		}
		guiStrings = ss;
		playerBooks = new HashMap();
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// Guard chain: the item must exist, not be air and have a display name, and the player
		// must hold permission guiStrings[5].
		if (e.getCurrentItem() == null)
			return;
		// The cast assumes that only players click inventories.
		Player player = (Player) e.getWhoClicked();
		ItemStack item;
		if ((item = e.getCurrentItem()).getType() == Material.AIR)
			return;
		if (!item.hasItemMeta())
			return;
		if (!item.getItemMeta().hasDisplayName())
			return;
		if (!player.hasPermission(guiStrings[5]))
			return;

		if (e.getClickedInventory().getTitle().contains(guiStrings[2])
				&& e.getClickedInventory().getTitle().contains(guiStrings[1])) {
			e.setCancelled(true);
			// guiStrings[7] is the name of the redstone block placed in slot 53 below
			if (item.getItemMeta().getDisplayName().equalsIgnoreCase(guiStrings[7])) {
				Bukkit.dispatchCommand(player, guiStrings[3] + playerBooks.get(player.getUniqueId()));
				return;
			}
			// There is no return here, so control goes on to the guiStrings[0] title check below.
			ItemGiver.giveItem(player, item);
		}

		if (!e.getClickedInventory().getTitle().equalsIgnoreCase(guiStrings[0]))
			return;
		e.setCancelled(true);

		// Takes the second space-separated word of the display name with colors stripped. For
		// example, a name of "§6Enchant Sharpness" gives "Sharpness".
		String category = ChatColor.stripColor(item.getItemMeta().getDisplayName().split(" ")[1].replaceAll(" ", ""));
		Inventory inventory = Bukkit.createInventory(null, 54,
				StringUtils.abbreviate(guiStrings[4] + category + guiStrings[6], 32));
		EnchantmentConfig enchantment = new EnchantmentConfig(category);
		Iterator<Integer> iterator = enchantment.getLevels().iterator();
		while (iterator.hasNext()) {
			int level = iterator.next();
			// Each configured level becomes one book, added to the first free slot.
			ItemStack book = BookEnchantment.createBookItem(new EnchantLevels(100,
					0, enchantment, level));
			inventory.addItem(new ItemStack[] { book });
		}

		ItemStack back = new ItemStack(Material.REDSTONE_BLOCK, 1, (short) 14);
		ItemMeta meta = back.getItemMeta();
		meta.setDisplayName(guiStrings[7]);
		back.setItemMeta(meta);
		// Slot 53 is the last of the 54. It is set after the books, so it overwrites any book
		// placed there.
		inventory.setItem(53, back);
		player.openInventory(inventory);
	}
}
