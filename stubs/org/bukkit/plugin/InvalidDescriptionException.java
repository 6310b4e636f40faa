// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.InvalidDescriptionException), written from this plug-in's calls.
package org.bukkit.plugin;

public class InvalidDescriptionException extends Exception {
    public InvalidDescriptionException(String message) {
        super(message);
    }

    public InvalidDescriptionException(Throwable cause) {
        super("Invalid plugin.yml", cause);
    }
}
