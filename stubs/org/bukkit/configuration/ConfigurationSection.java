// Stand-in for the Bukkit 1.12.2 API (org.bukkit.configuration.ConfigurationSection), written from this plug-in's calls.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    Map<String, Object> getValues(boolean deep);

    String getCurrentPath();

    Configuration getRoot();

    Object get(String path);

    String getString(String path);

    int getInt(String path);

    boolean getBoolean(String path);

    double getDouble(String path);

    List<String> getStringList(String path);

    ConfigurationSection getConfigurationSection(String path);
}
