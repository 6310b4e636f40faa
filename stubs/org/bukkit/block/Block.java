// Stand-in for the Bukkit 1.12.2 API (org.bukkit.block.Block), written from this plug-in's calls.
package org.bukkit.block;

import org.bukkit.Location;

public interface Block {
    Location getLocation();
}
