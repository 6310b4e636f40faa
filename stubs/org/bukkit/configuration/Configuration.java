// Stand-in for the Bukkit 1.12.2 API (org.bukkit.configuration.Configuration), written from this plug-in's calls.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
    Configuration getDefaults();
}
