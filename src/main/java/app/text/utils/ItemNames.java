/*
 * Gives a readable name: the display name when asked for and present; otherwise the material name
 * title-cased, e.g. DIAMOND_SWORD becomes "Diamond Sword".
 */
package app.text.utils;

import org.apache.commons.lang.WordUtils;
import org.bukkit.inventory.ItemStack;

public class ItemNames {

    public static String getName(ItemStack item, boolean useDisplayName) {
        if (useDisplayName && item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
            return item.getItemMeta().getDisplayName();
        }
        return WordUtils.capitalizeFully(item.getType().name().replace('_', ' '));
    }
}
