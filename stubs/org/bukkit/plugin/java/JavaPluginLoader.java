// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.java.JavaPluginLoader), written from this plug-in's calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    private final Server server;

    public JavaPluginLoader(Server server) {
        this.server = server;
    }

    /** Creates the plug-in's main class (already on the class path) and gives it its data folder. */
    public Plugin loadPlugin(PluginDescriptionFile description, File dataFolder) throws InvalidPluginException {
        if (dataFolder.exists() && !dataFolder.isDirectory()) {
            throw new InvalidPluginException("Projected datafolder: `" + dataFolder + "' exists and is not a directory");
        }
        JavaPlugin plugin;
        try {
            // The main class is resolved through the thread's context class loader, whereas Bukkit
            // builds a class loader over the plug-in's own jar and checks its dependencies first.
            Class<?> main = Class.forName(description.getMain(), true, Thread.currentThread().getContextClassLoader());
            plugin = main.asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException ex) {
            throw new InvalidPluginException("Cannot find main class `" + description.getMain() + "'");
        } catch (ClassCastException ex) {
            throw new InvalidPluginException("main class `" + description.getMain() + "' does not extend JavaPlugin");
        } catch (ReflectiveOperationException | LinkageError ex) {
            throw new InvalidPluginException(ex);
        }
        plugin.init(server, description, dataFolder);
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        // No PluginEnableEvent is fired afterwards, unlike Bukkit.
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName()
                    + " (Is it up to date?)", ex);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        // No PluginDisableEvent is fired, unlike Bukkit.
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName()
                    + " (Is it up to date?)", ex);
        }
    }
}
