/*
 * Sends a player a chat message after turning &-prefixed colour codes into real ones.
 */
package app.text.utils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MessageUtils {

    public static void send(String text, Player player) {
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', text));
    }
}
