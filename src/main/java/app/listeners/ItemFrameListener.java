/*
 * When a player right-clicks an item frame that holds nothing, passes the player and the item in
 * their hand to EnchantStrings.handleItemSwap. Cancelled events are skipped.
 */
package app.listeners;

import app.lordarix.EnchantStrings;
import app.text.utils.HeldItem;

import org.bukkit.Material;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class ItemFrameListener  implements Listener{

	@EventHandler(ignoreCancelled=true)
	public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
		if (event.getPlayer() == null)
			return;
		if (event.getRightClicked() == null)
			return;
		if (!(event.getRightClicked() instanceof ItemFrame))
			return;
		ItemFrame frame = (ItemFrame) event.getRightClicked();
		// Frames that already hold an item are left alone.
		if (frame.getItem().getType().equals(Material.AIR)) {
			Player player = event.getPlayer();
			EnchantStrings.handleItemSwap(player, new HeldItem(player).getItemInHand(), null);
			return;
		}
	}
}
