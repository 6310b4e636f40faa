// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.ServicesManager), written from this plug-in's calls.
package org.bukkit.plugin;

public interface ServicesManager {
    void unregisterAll(Plugin plugin);

    <T> T load(Class<T> service);
}
