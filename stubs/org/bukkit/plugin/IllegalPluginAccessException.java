// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.IllegalPluginAccessException), written from this plug-in's calls.
package org.bukkit.plugin;

public class IllegalPluginAccessException extends RuntimeException {
    public IllegalPluginAccessException(String msg) {
        super(msg);
    }
}
