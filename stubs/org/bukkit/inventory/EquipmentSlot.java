// Stand-in for the Bukkit 1.12.2 API (org.bukkit.inventory.EquipmentSlot), written from this plug-in's calls.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
