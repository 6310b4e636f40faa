// Stand-in for the Bukkit 1.12.2 API (org.bukkit.entity.Damageable), written from this plug-in's calls.
package org.bukkit.entity;

public interface Damageable extends Entity {
    double getHealth();

    void damage(double amount);
}
