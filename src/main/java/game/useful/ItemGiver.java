/*
 * Bukkit helpers that give an item and drop any overflow at the player's feet, spawn a particle
 * named by a string, and replace lore lines whose uncoloured text matches.
 */
package game.useful;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemGiver {

    public static void giveItem(Player player, ItemStack item) {
        // addItem returns the stacks that did not fit, and each one is dropped at the player's
        // location.
        for (ItemStack rest : player.getInventory().addItem(item).values()) {
            player.getWorld().dropItem(player.getLocation(), rest);
        }
    }

    public static void spawnParticle(String name, int speed, int amount, Location location) {
        // Particle.valueOf throws IllegalArgumentException for an unknown name; the offsets are
        // zero and speed goes in as the extra value.
        location.getWorld().spawnParticle(Particle.valueOf(name), location, amount, 0, 0, 0, speed);
    }

    public static List<String> replaceMatchingLines(List<String> lore, String match, String replacement) {
        List<String> lines = new ArrayList<>();
        for (String line : lore) {
            // Colour codes are stripped only for the comparison, so lines that don't match keep
            // their colours, and the result is a new list.
            lines.add(ChatColor.stripColor(line).equals(match) ? replacement : line);
        }
        return lines;
    }
}
