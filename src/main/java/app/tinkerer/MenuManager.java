/*
 * Keeps one shared 27-slot inventory; prepare must run before getSlots, which lists every slot
 * index from 0 to 26.
 */
package app.tinkerer;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;

public class MenuManager {

    public static Inventory menu;

    public static void prepare() {
        menu = Bukkit.createInventory(null, 27);
    }

    static int[] getSlots() {
        int[] slots = new int[menu.getSize()];
        for (int i = 0; i < slots.length; i++) slots[i] = i;
        return slots;
    }
}
