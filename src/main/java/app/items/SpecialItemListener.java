/*
 * Turns a configured item into a one-use rename token. Right-clicking with the token consumes one
 * of it and adds the player's UUID to the shared activePlayers list. That player's next chat
 * message then becomes the display name of whatever item they are holding at that moment. The
 * constructor builds the token and its messages from ConfigFlags, using keys assembled from the
 * texts table. Chat arrives off the main thread, so handleChat re-runs itself on the main thread
 * before it touches the inventory. Every path of the rename step removes the player from
 * activePlayers, and each rejection hands the token back.
 */
package app.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import eltalor.ae.BackendState;
import eltalor.ae.nbt.NbtUtils;
import app.text.utils.ConfigFlags;
import app.text.utils.HeldItem;
import game.useful.ItemGiver;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registered as a Bukkit listener; the static state is shared by every instance.
 */
public class SpecialItemListener implements Listener
{
	/**
	 * Template that a held item must equal, after its amount is set to 1, to count as the token.
	 */
	public static ItemStack specialItem;
	private static String itemName;
	private static List<String> useMessages;
	/**
	 * Players waiting to type a name; it is synchronized because the main thread adds to it and
	 * the async chat thread reads it.
	 */
	private static final List<UUID> activePlayers;
	/**
	 * When true, the chosen name goes through a second colour pass or has certain texts entries
	 * stripped before it is applied.
	 */
	private boolean strictMatch;
	private boolean useColorCodes;
	private List<String> renameMessages;
	private List<String> failMessages;
	/**
	 * Table of config keys, defaults and messages, filled in by the static initializer.
	 */
	private static final String[] texts;
	
	public SpecialItemListener(final JavaPlugin plugin) {
		super();
		this.strictMatch = false;
		this.useColorCodes = false;
		this.renameMessages = null;
		this.failMessages = null;
		// Each key is the texts[1] prefix plus a suffix, and the second argument is the value used
		// when the key is absent.
		SpecialItemListener.itemName = ConfigFlags.getOrDefaultString(texts[1] + texts[19], texts[22]);
		// Amount 1 matches the clone compared in handleInteract; the configured int is narrowed to
		// a byte data value.
		SpecialItemListener.specialItem = new ItemStack(Material.matchMaterial(ConfigFlags.getOrDefaultString(texts[1] + texts[2], texts[26])), 1, (byte)ConfigFlags.getOrDefaultInt(texts[1] + texts[21], 0));
		final ItemMeta itemMeta = SpecialItemListener.specialItem.getItemMeta();
		itemMeta.setDisplayName(SpecialItemListener.itemName);
		itemMeta.setLore(ConfigFlags.getOrDefaultList(texts[1] + texts[12], Collections.singletonList(texts[16])));
		SpecialItemListener.specialItem.setItemMeta(itemMeta);
		this.strictMatch = ConfigFlags.getOrDefaultBoolean(texts[1] + texts[27], true);
		this.useColorCodes = ConfigFlags.getOrDefaultBoolean(texts[1] + texts[18], false);
		this.renameMessages = ConfigFlags.getOrDefaultList(texts[1] + texts[34], Collections.singletonList(texts[7]));
		SpecialItemListener.useMessages = ConfigFlags.getOrDefaultList(texts[1] + texts[3], Collections.singletonList(texts[30]));
		this.failMessages = ConfigFlags.getOrDefaultList(texts[1] + texts[28], Collections.singletonList(texts[14]));
	}
	
	@EventHandler
	public static void handleInteract(final PlayerInteractEvent playerInteractEvent) {
		final Player player = playerInteractEvent.getPlayer();
		final ItemStack itemInHand = new HeldItem(player).getItemInHand();
		if (itemInHand == null) {
			return;
		}
		if (playerInteractEvent.getAction() != Action.RIGHT_CLICK_AIR && playerInteractEvent.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		// ItemStack.equals also compares amounts, so a stack of 5 tokens is cloned down to 1
		// before it is compared with the template.
		final ItemStack clone = itemInHand.clone();
		clone.setAmount(1);
		if (!clone.equals(SpecialItemListener.specialItem)) {
			return;
		}
		// Strips every match of texts[29] from the server package name and parses the rest as an
		// int; a non-numeric remainder throws NumberFormatException.
		final int version = Integer.parseInt(Bukkit.getServer().getClass().getPackage().getName().replaceAll(texts[29], ""));
		// the off hand only exists on newer server versions
		if (version >= 190) {
			if (playerInteractEvent.getHand().equals(EquipmentSlot.OFF_HAND)) {
				player.sendMessage(ConfigFlags.getOrDefaultString(texts[31], texts[35]));
				return;
			}
		}
		// Cancelling stops the held item's normal right-click behaviour.
		playerInteractEvent.setCancelled(true);
		SpecialItemListener.activePlayers.add(player.getUniqueId());
		for (final String message : SpecialItemListener.useMessages) {
			player.sendMessage(message);
		}
		// A stack of 3 becomes 2; a single token is replaced by air in the held slot.
		if (playerInteractEvent.getItem().getAmount() > 1) {
			playerInteractEvent.getItem().setAmount(playerInteractEvent.getItem().getAmount() - 1);
			return;
		}
		player.getInventory().setItem(player.getInventory().getHeldItemSlot(),
				new ItemStack(Material.AIR));
	}

	@EventHandler
	private void handleChat(final AsyncPlayerChatEvent asyncPlayerChatEvent) {
		// The copy is built with async set to false and starts uncancelled, so on the main thread
		// it skips this branch and enters the rename step below; cancelling the original keeps the
		// message out of public chat.
		if (asyncPlayerChatEvent.isAsynchronous() && !asyncPlayerChatEvent.isCancelled() && SpecialItemListener.activePlayers.contains(asyncPlayerChatEvent.getPlayer().getUniqueId())) {
			// the inventory is only read and changed on the main thread
			asyncPlayerChatEvent.setCancelled(true);
			final AsyncPlayerChatEvent mainThreadEvent = new AsyncPlayerChatEvent(false, asyncPlayerChatEvent.getPlayer(), asyncPlayerChatEvent.getMessage(), asyncPlayerChatEvent.getRecipients());
			Bukkit.getScheduler().runTask(BackendState.getInstance(), () -> this.handleChat(mainThreadEvent));
			return;
		}
		if (!asyncPlayerChatEvent.isCancelled() && SpecialItemListener.activePlayers.contains(asyncPlayerChatEvent.getPlayer().getUniqueId())) {
			final Player player = asyncPlayerChatEvent.getPlayer();
			final ItemStack itemInHand = new HeldItem(player).getItemInHand();
			// A message equal to texts[33], ignoring case, aborts the rename in the else branch
			// and refunds the token.
			if (!asyncPlayerChatEvent.getMessage().equalsIgnoreCase(texts[33])) {
				if (itemInHand == null || itemInHand.getType().equals(Material.AIR)) {
					asyncPlayerChatEvent.setCancelled(true);
					SpecialItemListener.activePlayers.remove(player.getUniqueId());
					for (final String failMessage : this.failMessages) {
						player.sendMessage(failMessage);
					}
					ItemGiver.giveItem(player, SpecialItemListener.specialItem);
					return;
				}
				// Only items with vanilla enchantments or NBT custom enchantments can be renamed.
				if (itemInHand.getEnchantments().size() == 0 && !NbtUtils.hasCustomEnchantments(itemInHand)) {
					asyncPlayerChatEvent.setCancelled(true);
					SpecialItemListener.activePlayers.remove(player.getUniqueId());
					player.sendMessage(texts[23]);
					ItemGiver.giveItem(player, SpecialItemListener.specialItem);
				}
				else if (asyncPlayerChatEvent.getMessage().split("").length > 32) {
					ItemGiver.giveItem(player, SpecialItemListener.specialItem);
					player.sendMessage(texts[24]);
					asyncPlayerChatEvent.setCancelled(true);
					SpecialItemListener.activePlayers.remove(player.getUniqueId());
				}
				else {
					// Read on every message, so config changes take effect without building a new
					// listener.
					final List<String> blockedWords = ConfigFlags.getOrDefaultList(texts[10], Arrays.asList(texts[25], texts[32], texts[8]));
					if (!BackendState.isSupported(itemInHand.getType())) {
						ItemGiver.giveItem(player, SpecialItemListener.specialItem);
						player.sendMessage(texts[23]);
						asyncPlayerChatEvent.setCancelled(true);
						SpecialItemListener.activePlayers.remove(player.getUniqueId());
					}
					else {
						asyncPlayerChatEvent.setCancelled(true);
						// & codes are translated before the blocked-word scan, so the scan sees
						// the coloured text.
						String displayName = ChatColor.translateAlternateColorCodes('&', asyncPlayerChatEvent.getMessage());
						// The first blocked word found rejects the name and refunds the token.
						for (final String blockedWord : blockedWords) {
							if (!displayName.contains(blockedWord)) {
								continue;
							}
							player.sendMessage(texts[17] + blockedWord + texts[11]);
							SpecialItemListener.activePlayers.remove(player.getUniqueId());
							ItemGiver.giveItem(player, SpecialItemListener.specialItem);
							return;
						}
						if (this.strictMatch) {
							if (this.useColorCodes) {
								displayName = ChatColor.translateAlternateColorCodes('&', displayName);
							}
							else {
								displayName = ChatColor.translateAlternateColorCodes('\u0026', displayName.replace(texts[6], "").replace(texts[5], "").replace(texts[15], "").replace(texts[13], "").replace(texts[4], "").replace(texts[0], ""));
							}
						}
						final ItemMeta itemMeta = itemInHand.getItemMeta();
						itemMeta.setDisplayName(displayName);
						itemInHand.setItemMeta(itemMeta);
						// Writes the changed stack back into the held slot.
						player.getInventory().setItem(player.getInventory().getHeldItemSlot(), itemInHand);
						for (final String message : this.renameMessages) {
							// Each configured message has its texts[9] placeholder replaced by the
							// final name.
							player.sendMessage(message.replace(texts[9], displayName));
						}
						SpecialItemListener.activePlayers.remove(player.getUniqueId());
					}
				}
			}
			else {
				asyncPlayerChatEvent.setCancelled(true);
				SpecialItemListener.activePlayers.remove(player.getUniqueId());
				player.sendMessage(texts[20]);
				ItemGiver.giveItem(player, SpecialItemListener.specialItem);
			}
		}
	}
	
	static {
		// decodes the text table from two blobs of length-prefixed chunks, each blob with its own key
		final String[] array = new String[36];
		// n is the next free slot in the table.
		int n = 0;
		String blob = "";
		int blobLength = "".length();
		int chunkLength = 2;
		int position = -1;
		int key = 105;
		boolean secondBlob = false;
		while (true) {
			// Advances past the length char so the read starts at the chunk itself; the first
			// chunk of each blob has its length preset instead.
			position++;
			final char[] chars = blob.substring(position, position + chunkLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				final int mask;
				switch (j % 7) {
					case 0:
						mask = 91;
						break;
					case 1:
						mask = 41;
						break;
					case 2:
						mask = 76;
						break;
					case 3:
						mask = 62;
						break;
					case 4:
						mask = 107;
						break;
					case 5:
						mask = 20;
						break;
					default:
						mask = 98;
						break;
				}
				// Each char is XORed with the blob key combined with a mask that repeats every 7
				// chars.
				chars[j] = (char) (chars[j] ^ (key ^ mask));
			}
			array[n++] = new String(chars).intern();
			// The char right after a chunk gives the length of the next chunk; once a blob is used
			// up, the code switches to the second blob, or stops if that blob is done.
			if ((position += chunkLength) < blobLength) {
				chunkLength = blob.charAt(position);
				continue;
			}
			if (secondBlob) {
				break;
			}
			secondBlob = true;
			blob = "";
			blobLength = "".length();
			chunkLength = 17;
			position = -1;
			key = 38;
		}
		texts = array;
		// Placeholders only; the constructor assigns the real item, name and messages.
		specialItem = null;
		itemName = "";
		useMessages = null;
		activePlayers = Collections.synchronizedList(new ArrayList<>());
	}
}
