/*
 * Names the four armour slots and maps an item to one of them by its material name.
 */
package trade.libs;

import org.bukkit.inventory.ItemStack;

public enum ArmorSlot {
    /**
     * Keep this order: ArmorChangeListener converts between these and inventory slots as 39 minus
     * the ordinal.
     */
    HELMET, CHESTPLATE, LEGGINGS, BOOTS;

    /**
     * Matches suffixes such as IRON_HELMET or DIAMOND_BOOTS; a null item or any other material
     * gives null.
     */
    public static ArmorSlot fromItem(ItemStack item) {
        if (item == null) return null;
        String type = item.getType().name();
        for (ArmorSlot slot : values()) {
            if (type.endsWith("_" + slot.name())) return slot;
        }
        return null;
    }
}
