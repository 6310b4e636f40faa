// Stand-in for the Bukkit 1.12.2 API (org.bukkit.GameMode), written from this plug-in's calls.
package org.bukkit;

public enum GameMode {
    /**
     * Bukkit also has ADVENTURE and SPECTATOR.
     */
    CREATIVE, SURVIVAL
}
