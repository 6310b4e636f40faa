// Stand-in for the Bukkit 1.12.2 API (org.bukkit.configuration.InvalidConfigurationException), written from this plug-in's calls.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String msg) {
        super(msg);
    }

    public InvalidConfigurationException(Throwable cause) {
        super(cause);
    }
}
