/*
 * Holds a title and a template item in public static fields shared by every class that reads them.
 */
package app.alchemist;

import org.bukkit.inventory.ItemStack;

public class GuiConfig {

    public static String title;
    public static ItemStack template;
}
