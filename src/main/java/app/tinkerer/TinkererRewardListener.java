/*
 * Turns a named, tagged item into a reward when it is used from the main hand. One item is
 * consumed and the rest of the stack is returned. A roll against a per-key chance in the group
 * config then picks either an upgraded item or the default item from TinkererItems. Tag names and
 * config keys are filled when the class loads, and the reward path runs only while
 * TinkererItems.getHolders() returns null.
 */
package app.tinkerer;

import java.util.Random;

import eltalor.ae.BackendState;
import eltalor.ae.nbt.NbtUtils;
import game.useful.ItemGiver;
import app.text.utils.ConfigFlags;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class TinkererRewardListener implements Listener {

	@EventHandler
	public static void onPlayerInteract(PlayerInteractEvent e) {
		BackendState[] holders = TinkererItems.getHolders();
		ItemStack item = null;

		if (holders != null ? false : (e.getItem() == null)) return;

		// Works on a clone, so lowering its amount later leaves the event's item unchanged.
		item = holders != null ? e.getItem() : e.getItem().clone();
		Player player = e.getPlayer();

		if (!item.hasItemMeta()) return;
		if (holders != null ? false : (!item.getItemMeta().hasDisplayName())) return;
		if (holders != null ? false : (!NbtUtils.hasTag(strings[0], item))) return;

		String name = item.getItemMeta().getDisplayName();
		// The expected name is the template under strings[5], with placeholders filled from the
		// item's tag value and & colour codes translated. Only a case-insensitive match of the
		// whole name passes.
		String itemName = ChatColor.translateAlternateColorCodes('&', BackendState.getGroupConfig().replacePlaceholders(BackendState.getConfig().getString(strings[5]), NbtUtils.getTag(strings[0], item)));

		if (holders != null || !name.equalsIgnoreCase(itemName)) return;

		e.setCancelled(true);

		// Removes whatever the pattern in strings[6] matches from the server package name and
		// parses the rest as an int. Values of 190 and up are treated as having an off hand.
		int version = Integer.parseInt(Bukkit.getServer().getClass().getPackage().getName().replaceAll(strings[6], ""));

		// Refuse use from the off hand
		if (version >= 190 && e.getHand().equals(EquipmentSlot.OFF_HAND)) {
			player.sendMessage(ConfigFlags.getOrDefaultString(strings[3], strings[2]));
			return;
		}

		// The hand is cleared first and the remainder is returned through ItemGiver, so a stack of
		// 4 leaves the hand empty and gives back 3.
		player.setItemInHand(new ItemStack(Material.AIR));

		// Hand back the rest of the stack
		if (item.getAmount() > 1) {
			item.setAmount(item.getAmount() - 1);
			ItemGiver.giveItem(player, item);
		}

		// Reading the tag after the amount change works because setAmount does not touch the tag.
		String itemKey = NbtUtils.getTag(strings[0], item);
		boolean upgraded = false;
		ItemStack upgradedItem = null;

		// The roll runs from 1 to 100, so a chance of 30 upgrades on rolls 1 to 30. A chance of 0,
		// or a missing key, never upgrades, and 100 always does.
		if ((new Random().nextInt(100) + 1) <= BackendState.getGroupConfig().getConfig().getInt(strings[4] + itemKey + strings[1])) {

			upgradedItem = TinkererItems.buildUpgradedItem(itemKey);
			upgraded = true;

		}

		if (upgraded) ItemGiver.giveItem(player, upgradedItem);
		else ItemGiver.giveItem(player, TinkererItems.buildDefaultItem());
		player.updateInventory();
	}

	private static final String[] strings;

	static {
		String[] stringHolders = new String[7];
		int holderIndex = 0;
		holderIndex = unpack("", 9, 95, stringHolders, holderIndex);
		unpack("", 22, 64, stringHolders, holderIndex);
		strings = stringHolders;
	}

	// Chunks after the first are preceded by a char holding their length
	private static int unpack(String packed, int firstLength, int offset, String[] out, int index) {
		int length = packed.length();
		int chunkLength = firstLength;
		int pos = -1;
		while (true) {
			pos++;
			out[index++] = decode(packed.substring(pos, pos + chunkLength), offset);
			if ((pos += chunkLength) >= length) return index;
			chunkLength = packed.charAt(pos);
		}
	}

	/**
	 * Uses the same position-keyed XOR scheme as the other classes, with its own seven constants.
	 */
	private static String decode(String message, int offset) {
		char[] chars = message.toCharArray();
		int l = chars.length;
		for (int q = 0; q < l; q++) {
			switch (q % 7) {
			case 0:
				chars[q] ^= 71 ^ offset;
				break;
			case 1:
				chars[q] ^= 43 ^ offset;
				break;
			case 2:
				chars[q] ^= 8 ^ offset;
				break;
			case 3:
				chars[q] ^= 39 ^ offset;
				break;
			case 4:
				chars[q] ^= 52 ^ offset;
				break;
			case 5:
				chars[q] ^= 62 ^ offset;
				break;
			default:
				chars[q] ^= 119 ^ offset;
			}
		}
		return new String(chars).intern();
	}

}
