// Stand-in for the Bukkit 1.12.2 API (org.bukkit.configuration.MemoryConfiguration), written from this plug-in's calls.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection implements Configuration {
    private Configuration defaults;

    public MemoryConfiguration() {
    }

    public void setDefaults(Configuration defaults) {
        if (defaults == null) throw new IllegalArgumentException("Defaults may not be null");
        this.defaults = defaults;
    }

    public Configuration getDefaults() {
        return defaults;
    }
}
