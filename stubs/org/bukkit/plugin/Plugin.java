// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.Plugin), written from this plug-in's calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.command.CommandExecutor;

/**
 * Bukkit's Plugin extends TabExecutor, which adds tab completion to CommandExecutor.
 */
public interface Plugin extends CommandExecutor {
    File getDataFolder();

    PluginDescriptionFile getDescription();

    InputStream getResource(String filename);

    void saveResource(String resourcePath, boolean replace);

    boolean isEnabled();

    void onDisable();

    void onLoad();

    void onEnable();

    Logger getLogger();

    String getName();
}
