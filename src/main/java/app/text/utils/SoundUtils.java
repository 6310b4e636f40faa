/*
 * Plays a sound named by its enum constant at the player's own position, at full volume and normal
 * pitch; valueOf throws on an unknown name.
 */
package app.text.utils;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SoundUtils {

    public static void play(String sound, Player player) {
        player.playSound(player.getLocation(), Sound.valueOf(sound), 1.0F, 1.0F);
    }
}
