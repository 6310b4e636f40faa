// Stand-in for the Bukkit 1.12.2 API (org.bukkit.configuration.serialization.ConfigurationSerializable), written from this plug-in's calls.
package org.bukkit.configuration.serialization;

public interface ConfigurationSerializable {
}
