// Stand-in for the Bukkit 1.12.2 API (org.bukkit.OfflinePlayer), written from this plug-in's calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    boolean isOnline();

    String getName();

    UUID getUniqueId();
}
