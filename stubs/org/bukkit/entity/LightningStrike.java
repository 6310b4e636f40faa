// Stand-in for the Bukkit 1.12.2 API (org.bukkit.entity.LightningStrike), written from this plug-in's calls.
package org.bukkit.entity;

public interface LightningStrike extends Entity {
}
