/*
 * Runs a chest GUI that merges two matching ingredients, either enchantment books or items
 * carrying a stored number, into one result. A click in the player's own inventory moves a single
 * item into input slot 3, or else slot 5. Once both inputs are filled, their kind and type tag are
 * compared, a price is worked out, and the result is previewed in slot 13. Slot 22 gets a confirm
 * button that carries the price in a tag. Clicking it charges points or economy balance, hands
 * over slot 13 and marks the player in pendingPlayers, so the close handler keeps the inputs
 * instead of returning them.
 */
package app.alchemist;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import eltalor.ae.BackendState;
import app.enchantments.EnchantLevels;
import app.enchantments.EnchantmentConfig;
import app.enchantments.books.BookEnchantment;
import eltalor.ae.nbt.NbtUtils;
import app.tinkerer.TinkererItems;
import game.useful.ItemGiver;
import app.text.utils.ConfigFlags;
import app.text.utils.PlayerPoints;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AlchemistListener implements Listener {
	/**
	 * Filled once by the static block with 24 interned strings, used below as config keys, item
	 * tag names, regex patterns and player messages.
	 */
	private static final String[] messages;
	/**
	 * UUIDs of players who paid for a merge; an entry lives only until that player's next close of
	 * this GUI.
	 */
	private static final List pendingPlayers;

	static {
		String[] decoded = new String[24];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		// The first chunk length is given as the code point of a char constant; each later length
		// is read from the data itself.
		int chunkLength = '8';
		int position = -1;
		int key = 8;
		boolean secondPart = false;
		// each chunk is prefixed by its length and xored with a rotating key
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				// The mask cycles through seven constants by character index modulo 7 and is XORed
				// with the current key, so the same character decodes differently at different
				// positions.
				switch (index % 7) {
					case 0:
						mask = 74;
						break;
					case 1:
						mask = 47;
						break;
					case 2:
						mask = 103;
						break;
					case 3:
						mask = 22;
						break;
					case 4:
						mask = 6;
						break;
					case 5:
						mask = 81;
						break;
					default:
						mask = 122;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			// While data remains, the character at the new position gives the length of the next
			// chunk, and the loop's increment skips over it.
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			// After the first data string is used up, the loop decodes a second string with its
			// own starting length and key, then stops.
			if (secondPart) {
				break;
			}
			secondPart = true;
			data = "";
			dataLength = "".length();
			chunkLength = '\'';
			position = -1;
			key = 33;
		}
		messages = decoded;
		pendingPlayers = new ArrayList<>();
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		if (event.getInventory() == null) {
			return;
		}
		if (event.getClickedInventory() == null) {
			return;
		}
		if (event.getCurrentItem() == null) {
			return;
		}
		if (!event.getInventory().getName().equals(GuiConfig.title)) {
			return;
		}
		// Every click in this GUI is cancelled, so all item movement below is done by hand.
		event.setCancelled(true);
		final Player player = (Player) event.getWhoClicked();
		final int slot = event.getRawSlot();
		ItemStack item = event.getCurrentItem();
		if (item == null) {
			item = event.getCursor();
		}
		if (event.getClick().equals(ClickType.SHIFT_LEFT)) {
			// Resyncs the client, which would otherwise show the cancelled shift-click move.
			player.updateInventory();
			return;
		}
		// GUI slot holding the other ingredient
		int otherSlot = 0;
		// Raw slots 0 to 26 are the GUI; higher raw slots are the player's own inventory.
		if (slot > 26) {
			if (!this.isIngredient(item)) {
				event.setCancelled(true);
				player.sendMessage(ConfigFlags.getOrDefaultString(messages[5], messages[19]));
				return;
			}
			if (event.getInventory().getItem(3) != null && event.getInventory().getItem(5) != null) {
				return;
			}
			int remaining = 0;
			// Only one item goes into the GUI; the rest of the stack is written back to the
			// player's slot.
			if (item.getAmount() > 1) {
				final ItemStack rest = item.clone();
				rest.setAmount(rest.getAmount() - 1);
				player.getInventory().setItem(event.getSlot(), rest);
			} else {
				player.getInventory().setItem(event.getSlot(), new ItemStack(Material.AIR));
			}
			if (item.getAmount() > 1) {
				remaining = item.getAmount() - 1;
				item.setAmount(1);
			}
			// Slot 3 fills first. otherSlot names the opposite input, which is still empty after
			// the first placement, so the check further down returns early.
			if (event.getInventory().getItem(3) == null) {
				event.getInventory().setItem(3, item);
				otherSlot = 5;
			} else {
				event.getInventory().setItem(5, item);
				otherSlot = 3;
			}
			final ItemStack clone = item.clone();
			clone.setAmount(remaining);
		} else if (slot == 5 || slot == 3) {
			// Clicking an input closes the GUI; unless the player has paid, the close handler
			// gives both inputs back.
			player.closeInventory();
			player.sendMessage(messages[20]);
			return;
		}

		if (slot == 22) {
			ItemStack input = event.getInventory().getItem(3);
			if (input == null) {
				input = event.getInventory().getItem(5);
				if (input == null) {
					return;
				}
			}
			// The price comes from the tag written onto the confirm button when the preview was
			// built, not from a new calculation.
			if (!NbtUtils.hasTag(messages[17], item)) {
				event.setCancelled(true);
				return;
			}
			final int price = Integer.parseInt(NbtUtils.getTag(messages[17], item));
			if (ConfigFlags.getOrDefaultBoolean(messages[10], true)) {
				final PlayerPoints playerPoints = new PlayerPoints(player);
				if (playerPoints.getPoints() < price) {
					player.closeInventory();
					player.sendMessage(messages[18]);
					return;
				}
				playerPoints.setPoints(playerPoints.getPoints() - price);
				player.sendMessage(new StringBuilder(messages[2]).append(NumberFormat.getInstance().format(price)).append(messages[11]).toString());
				// The player is marked before closeInventory fires the close event, so the
				// consumed inputs are not returned.
				pendingPlayers.add(player.getUniqueId());
			} else {
				if (BackendState.getEconomy().getBalance(player) < price) {
					player.closeInventory();
					player.sendMessage(messages[13]);
					return;
				}
				BackendState.getEconomy().withdrawPlayer(player, price);
				player.sendMessage(new StringBuilder(messages[8]).append(NumberFormat.getInstance().format(price)).toString());
				pendingPlayers.add(player.getUniqueId());
			}
			ItemGiver.giveItem(player, event.getInventory().getItem(13));
			player.closeInventory();
			return;
		}

		// Stops here while the opposite slot is still empty; with neither input slot clicked,
		// otherSlot stays 0.
		if (event.getInventory().getItem(otherSlot) == null) {
			return;
		}
		if (!this.isIngredient(item)) {
			event.setCancelled(true);
			player.sendMessage(ConfigFlags.getOrDefaultString(messages[5], messages[19]));
			return;
		}
		final IngredientKind kind = this.getKind(event.getInventory().getItem(otherSlot));
		if (!kind.equals(this.getKind(item))) {
			if (slot < 27) {
				if (slot == 3) {
					ItemGiver.giveItem(player, item);
					event.getInventory().setItem(slot, new ItemStack(Material.AIR));
					return;
				}
				event.setCancelled(true);
			}
			event.setCancelled(true);
			return;
		}
		// Both ingredients must have the same value for this tag, ignoring case.
		if (!NbtUtils.getTag(messages[7], item).equalsIgnoreCase(NbtUtils.getTag(messages[7], event.getInventory().getItem(otherSlot)))) {
			event.setCancelled(true);
			player.sendMessage(ConfigFlags.getOrDefaultString(messages[5], messages[19]));
			return;
		}

		// price of combining the two ingredients
		int price = 0;
		// Scaled pricing when enabled; otherwise a flat price (default 250) if that flag is set,
		// or else 0.
		if (ConfigFlags.getOrDefaultBoolean(messages[14], true)) {
			switch (kind) {
				case BOOK: {
					final BookEnchantment book = new BookEnchantment(item);
					final BookEnchantment otherBook = new BookEnchantment(event.getInventory().getItem(otherSlot));
					final int maxLevel = new EnchantmentConfig(book.getKey()).getMaxLevel();
					// A book already at its configured maximum level is refused, for example level
					// 5 with a maximum of 5, since 6 would be above it.
					if (book.getLevel() + 1 > maxLevel) {
						event.setCancelled(true);
						player.sendMessage(messages[0]);
						return;
					}
					if (book.getLevel() != otherBook.getLevel()) {
						event.setCancelled(true);
						player.sendMessage(ConfigFlags.getOrDefaultString(messages[5], messages[19]));
						return;
					}
					// Example: two level 2 books with success rates 60 and 80 give 10*4 = 40, an
					// average of 70, and a price of 2800.
					final int levelPrice = 10 * (book.getLevel() + otherBook.getLevel());
					final int averageSuccessRate = (book.getSuccessRate() + otherBook.getSuccessRate()) / 2;
					price = levelPrice * averageSuccessRate;
					break;
				}
				case DUST:
					// Example: stored values 30 and 50 cost 10*(30+50) = 800.
					price = 10 * (this.getStoredValue(item) + this.getStoredValue(event.getInventory().getItem(otherSlot)));
					break;
				case OTHER:
					event.setCancelled(true);
					return;
			}
		} else if (ConfigFlags.getOrDefaultBoolean(messages[9], false)) {
			price = ConfigFlags.getOrDefaultInt(messages[3], 250);
		}

		// Clones the shared template so that filling in the price never changes it.
		final ItemStack button = GuiConfig.template.clone();
		final ItemMeta itemMeta = button.getItemMeta();
		final List lore = new ArrayList<>();
		for (int index = 0; index < itemMeta.getLore().size(); index++) {
			// Each lore line has matches of a regex pattern replaced by the price.
			lore.add(index, itemMeta.getLore().get(index).replaceAll(messages[15], Integer.toString(price)));
		}
		itemMeta.setLore(lore);
		button.setItemMeta(itemMeta);
		final ItemStack confirmItem = NbtUtils.setTag(messages[17], Integer.toString(price), button);
		event.getInventory().setItem(22, confirmItem);

		ItemStack resultItem = null;
		switch (kind) {
			case BOOK: {
				final BookEnchantment book = new BookEnchantment(item);
				final BookEnchantment otherBook = new BookEnchantment(event.getInventory().getItem(otherSlot));
				// Example: rates 60 and 80 sum to 140; averaging gives 70. If neither flag is set,
				// the sums are kept.
				int successRate = book.getSuccessRate() + otherBook.getSuccessRate();
				int destroyRate = book.getDestroyRate() + otherBook.getDestroyRate();
				if (ConfigFlags.getOrDefaultBoolean(messages[21], true)) {
					successRate /= 2;
					destroyRate = destroyRate / 2;
				} else if (ConfigFlags.getOrDefaultBoolean(messages[1], false)) {
					successRate = ConfigFlags.getOrDefaultInt(messages[22], 50);
					destroyRate = ConfigFlags.getOrDefaultInt(messages[12], 50);
				}
				resultItem = BookEnchantment.createBookItem(new EnchantLevels(successRate, destroyRate, new EnchantmentConfig(book.getKey()), book.getLevel() + 1));
				break;
			}
			case DUST: {
				final int value = this.getStoredValue(item);
				final int otherValue = this.getStoredValue(event.getInventory().getItem(otherSlot));
				int combinedValue = 0;
				// Averaging or summing: values 30 and 50 give 40 or 80. If both flags are false
				// the result is built with 0.
				if (ConfigFlags.getOrDefaultBoolean(messages[4], true)) {
					combinedValue = (otherValue + value) / 2;
				} else if (ConfigFlags.getOrDefaultBoolean(messages[16], true)) {
					combinedValue = otherValue + value;
				}
				resultItem = TinkererItems.buildNumberedItem(NbtUtils.getTag(messages[7], item), combinedValue);
				break;
			}
			default:
				break;
		}
		// resultItem stays null for any other kind, which clears slot 13.
		event.getInventory().setItem(13, resultItem);
	}

	/**
	 * Accepts items carrying either the book tag or the stored-value tag, checked in the same
	 * order getKind uses.
	 */
	private boolean isIngredient(final ItemStack item) {
		if (NbtUtils.hasTag(messages[6], item)) {
			return this.getTagPart(item).equalsIgnoreCase(this.getTagPart(item));
		}
		return NbtUtils.hasTag(messages[23], item);
	}

	private IngredientKind getKind(final ItemStack item) {
		if (NbtUtils.hasTag(messages[6], item)) {
			return IngredientKind.BOOK;
		}
		if (NbtUtils.hasTag(messages[23], item)) {
			return IngredientKind.DUST;
		}
		return IngredientKind.OTHER;
	}

	private String getTagPart(final ItemStack book) {
		// Splitting on an empty pattern gives one-character strings, so this returns the tag
		// value's second character.
		return NbtUtils.getTag(messages[6], book).split("")[1];
	}

	private int getStoredValue(final ItemStack tagged) {
		// The tag value must be a decimal integer; otherwise parseInt throws
		// NumberFormatException.
		return Integer.parseInt(NbtUtils.getTag(messages[23], tagged));
	}

	@EventHandler
	public void onInventoryClose(final InventoryCloseEvent event) {
		if (!event.getInventory().getName().equals(GuiConfig.title)) {
			return;
		}
		// A paid player's entry is removed and the inputs stay in the GUI, having been spent on
		// the result.
		if (pendingPlayers.contains(event.getPlayer().getUniqueId())) {
			pendingPlayers.remove(event.getPlayer().getUniqueId());
			return;
		}
		// Any other close hands back whatever sits in the two input slots.
		final ItemStack first = event.getInventory().getItem(3);
		final ItemStack second = event.getInventory().getItem(5);
		if (first != null) {
			event.getPlayer().getInventory().addItem(new ItemStack[] { first });
		}
		if (second != null) {
			event.getPlayer().getInventory().addItem(new ItemStack[] { second });
		}
	}
}
