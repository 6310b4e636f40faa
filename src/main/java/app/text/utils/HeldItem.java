/*
 * Wraps one player and reads, on each call, the stack currently in that player's main hand.
 */
package app.text.utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class HeldItem {

    private final Player player;

    public HeldItem(Player player) {
        this.player = player;
    }

    public ItemStack getItemInHand() {
        return player.getInventory().getItemInMainHand();
    }
}
