// Stand-in for the Bukkit 1.12.2 API (org.bukkit.Effect), written from this plug-in's calls.
package org.bukkit;

public enum Effect {
    STEP_SOUND(Material.class);

    private final Class<?> data;

    Effect(Class<?> data) {
        this.data = data;
    }

    public Class<?> getData() {
        return data;
    }
}
