// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.InvalidPluginException), written from this plug-in's calls.
package org.bukkit.plugin;

public class InvalidPluginException extends Exception {
    public InvalidPluginException(String message) {
        super(message);
    }

    public InvalidPluginException(Throwable cause) {
        super(cause);
    }
}
