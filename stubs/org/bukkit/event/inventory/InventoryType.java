// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.inventory.InventoryType), written from this plug-in's calls.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27, "Chest"), ANVIL(3, "Repairing"), PLAYER(36, "Player"), CRAFTING(5, "Crafting");

    private final int size;
    private final String title;

    InventoryType(int defaultSize, String defaultTitle) {
        size = defaultSize;
        title = defaultTitle;
    }

    public int getDefaultSize() {
        return size;
    }

    public String getDefaultTitle() {
        return title;
    }
}
