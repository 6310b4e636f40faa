// Stand-in for the Bukkit 1.12.2 API (org.bukkit.inventory.ItemFlag), written from this plug-in's calls.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS, HIDE_ATTRIBUTES, HIDE_POTION_EFFECTS
}
