// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.block.Action), written from this plug-in's calls.
package org.bukkit.event.block;

public enum Action {
    /**
     * Bukkit also has LEFT_CLICK_BLOCK, LEFT_CLICK_AIR and PHYSICAL.
     */
    RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR
}
