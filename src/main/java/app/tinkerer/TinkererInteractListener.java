/*
 * Handles use of a tagged item held in the main hand. It reads the item's tag value as an amount
 * and credits it as points or economy money, depending on a DataConfig setting, then removes one
 * item from the stack. unpack and decode fill the tag names, config keys and messages when the
 * class loads. The crediting path runs only while TinkererItems.getHolders() returns null.
 */
package app.tinkerer;

import eltalor.ae.BackendState;
import eltalor.ae.nbt.NbtUtils;
import app.text.utils.ConfigFlags;
import app.text.utils.PlayerPoints;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class TinkererInteractListener implements Listener {

	@EventHandler
	public static void onPlayerInteract(PlayerInteractEvent e) {

		BackendState[] holders = TinkererItems.getHolders();
		ItemStack item = null;

		if (holders != null ? !e.getItem().getType().equals(Material.AIR) : (e.getItem() == null || e.getItem().getType().equals(Material.AIR))) return;

		if (holders != null ? false : (!e.getItem().hasItemMeta())) return;

		Player player = e.getPlayer();

		// The tag named by strings[5] both marks the item and holds the amount. The event is
		// cancelled only for tagged items.
		if (holders != null ? false : (NbtUtils.hasTag(strings[5], e.getItem()))) {

			e.setCancelled(true);

			item = e.getItem();

		}

		if (holders != null || item == null) return;

		// Removes whatever the pattern in strings[4] matches from the server package name. The
		// rest must parse as an int or this throws, and values of 190 and up are treated as having
		// an off hand.
		int version = Integer.parseInt(Bukkit.getServer().getClass().getPackage().getName().replaceAll(strings[4], ""));
		boolean offHand = version >= 190 && e.getHand().equals(EquipmentSlot.OFF_HAND);

		// Refuse use from the off hand
		if (offHand) {
			player.sendMessage(ConfigFlags.getOrDefaultString(strings[2], strings[1]));
			return;
		}

		//Get amount to give
		int cash = Integer.parseInt(NbtUtils.getTag(strings[5], item));
		FileConfiguration config = new DataConfig().getConfig();

		// A config value equal to strings[0], ignoring case, sends the amount to PlayerPoints, and
		// any other value deposits it through the economy. A missing key throws a
		// NullPointerException here.
		if (config.getString(strings[3]).equalsIgnoreCase(strings[0])) {

			PlayerPoints points = new PlayerPoints(player);
			points.setPoints(points.getPoints() + cash);

		} else BackendState.getEconomy().depositPlayer(player, (double) cash);

		ItemStack itemInHand = item;

		// A stack of 3 becomes 2, while a single item is replaced by air so the hand ends up
		// empty.
		if (itemInHand.getAmount() <= 1) itemInHand = new ItemStack(Material.AIR);

		else itemInHand.setAmount(item.getAmount() - 1);

		player.setItemInHand(itemInHand);

	}

	private static final String[] strings;

	static {
		String[] stringHolders = new String[6];
		int holderIndex = 0;
		holderIndex = unpack("", 3, 29, stringHolders, holderIndex);
		unpack("", 6, 68, stringHolders, holderIndex);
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
					chars[q] ^= 106 ^ offset;
	    	    	  break;
	        	  case 1:
	        		  chars[q] ^= 69 ^ offset;
	        		  break;
	        	  case 2:
	        		  chars[q] ^= 10 ^ offset;
	        		  break;
	        	  case 3:
	        		  chars[q] ^= 124 ^ offset;
	        		  break;
	        	  case 4:
	        		  chars[q] ^= 114 ^ offset;
	        		  break;
	        	  case 5:
	        		  chars[q] ^= 55 ^ offset;
	        		  break;
	        	  default:
	        		  chars[q] ^= 77 ^ offset;
				}
		}
		return new String(chars).intern();
	}
}
