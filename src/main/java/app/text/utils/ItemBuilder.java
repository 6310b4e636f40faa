/*
 * Builds one ItemStack step by step: each setter changes the same stack and returns the builder so
 * calls chain. getItem hands out that stack itself, so setter calls made afterwards still change
 * the returned item.
 */
package app.text.utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    private final ItemStack item;

    public ItemBuilder(Material material) {
        item = new ItemStack(material);
    }

    public ItemBuilder setDisplayName(String name) {
        // getItemMeta returns a copy, so the changed meta must be written back with setItemMeta or
        // the change is lost.
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder setLore(List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        meta.setLore(lore);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder setDurability(short durability) {
        item.setDurability(durability);
        return this;
    }

    public ItemStack getItem() {
        return item;
    }
}
