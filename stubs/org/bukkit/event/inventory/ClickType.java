// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.inventory.ClickType), written from this plug-in's calls.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, SHIFT_LEFT
}
