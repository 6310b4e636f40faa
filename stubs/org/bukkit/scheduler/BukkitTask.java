// Stand-in for the Bukkit 1.12.2 API (org.bukkit.scheduler.BukkitTask), written from this plug-in's calls.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();
}
