// Stand-in for the Bukkit 1.12.2 API (org.bukkit.entity.Player), written from this plug-in's calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;

public interface Player extends HumanEntity, OfflinePlayer {
    String getDisplayName();

    void chat(String msg);

    void updateInventory();

    void playSound(Location location, Sound sound, float volume, float pitch);

    float getExp();

    void setExp(float exp);

    int getLevel();

    void setLevel(int level);

    int getExpToLevel();

    void setTotalExperience(int exp);

    void giveExp(int amount);
}
