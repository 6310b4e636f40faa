// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.ServicePriority), written from this plug-in's calls.
package org.bukkit.plugin;

public enum ServicePriority {
    /**
     * Only Normal here; Bukkit has Lowest through Highest.
     */
    Normal
}
