/*
 * Runs a command string through the server dispatcher after swapping each occurrence of a fixed
 * token for the player's name, either as the console or as that player.
 */
package app.effects;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CommandDispatcher {

    private static final String placeholder = s("".toCharArray()).intern();

    public static void dispatchFromConsole(String command, Player player) {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace(CommandDispatcher.placeholder, player.getName()));
    }

    public static void dispatchAsPlayer(String command, Player player) {
        Bukkit.dispatchCommand(player, command.replace(CommandDispatcher.placeholder, player.getName()));
    }

    private static String s(char... n){
        // Each character is XORed with a mask that cycles through seven values by index, and the
        // passed array is changed in place.
        for(int i =0;i<n.length;i++) {n[i] = (char) (n[i] ^ (72 ^ (i % 7 == 6 ? 123 : (i % 7 == 5 ? 76 : (i % 7 == 4 ? 92 : (i % 7 == 3 ? 112 : (i % 7 == 2 ? 101 : (i % 7 == 1 ? 61 : 121))))))));}
        return new String(n);
    }
}
