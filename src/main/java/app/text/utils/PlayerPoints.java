/*
 * Reads a player's total experience points from level and progress bar, and sets a total by
 * zeroing everything and granting it again.
 */
package app.text.utils;

import org.bukkit.entity.Player;

public class PlayerPoints {

    private final Player player;

    public PlayerPoints(Player player) {
        this.player = player;
    }

    public int getPoints() {
        int level = player.getLevel();
        // Points needed to reach the current level, in three level bands; level 10 gives 100 + 60
        // = 160, and level 20 gives 1000 − 810 + 360 = 550.
        int points = level <= 16 ? level * level + 6 * level
                : level <= 31 ? (int) (2.5 * level * level - 40.5 * level + 360)
                : (int) (4.5 * level * level - 162.5 * level + 2220);
        // Adds the filled part of the current bar, e.g. 0.5 of 20 adds 10.
        return points + Math.round(player.getExp() * player.getExpToLevel());
    }

    public void setPoints(int points) {
        // Level, bar and total are all zeroed first so that giveExp counts up from nothing.
        player.setExp(0);
        player.setLevel(0);
        player.setTotalExperience(0);
        player.giveExp(points);
    }
}
