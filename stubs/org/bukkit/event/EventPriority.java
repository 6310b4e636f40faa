// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.EventPriority), written from this plug-in's calls.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
