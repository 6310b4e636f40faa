/*
 * On each player join, passes every item from the player's armor slots to
 * EnchantEffects.applyEnchants, with null as the second argument.
 */
package app.listeners;

import app.lordarix.EnchantEffects;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class ArmorJoinListener implements Listener {
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		for (ItemStack armor : e.getPlayer().getInventory().getArmorContents())
			EnchantEffects.applyEnchants(e.getPlayer(), null, armor);
	}
}
