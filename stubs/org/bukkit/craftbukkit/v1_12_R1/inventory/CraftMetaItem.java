// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.inventory.CraftMetaItem), written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import net.minecraft.server.v1_12_R1.NBTTagCompound;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private LinkedHashMap<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    /** Tags the meta does not handle itself (the item's custom NBT); they travel with the meta. */
    private NBTTagCompound unhandledTags = new NBTTagCompound();

    /**
     * Only the two book materials get their own meta here; CraftBukkit's item factory also returns
     * specific metas for skulls, potions, leather armour, banners and other types.
     */
    public static CraftMetaItem forType(Material type) {
        return type == Material.WRITTEN_BOOK || type == Material.BOOK_AND_QUILL ? new CraftMetaBook() : new CraftMetaItem();
    }

    public boolean isEmpty() {
        return !hasDisplayName() && !hasLore() && enchantments.isEmpty()
                && flags.isEmpty() && unhandledTags.isEmpty();
    }

    public NBTTagCompound getUnhandledTags() {
        return unhandledTags;
    }

    public void setUnhandledTags(NBTTagCompound tags) {
        unhandledTags = tags == null ? new NBTTagCompound() : tags;
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    /** Nothing here sets a localised name. */
    @Override
    public String getLocalizedName() {
        return null;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(enchantments));
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        Integer old = enchantments.get(ench);
        if (ignoreLevelRestriction || level >= ench.getStartLevel() && level <= ench.getMaxLevel()) {
            enchantments.put(ench, level);
            return old == null || old != level;
        }
        return false;
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(Arrays.asList(itemFlags));
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem copy = (CraftMetaItem) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchantments = new LinkedHashMap<>(enchantments);
            copy.flags = EnumSet.copyOf(flags);
            copy.unhandledTags = unhandledTags.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CraftMetaItem) || obj.getClass() != getClass()) {
            return false;
        }
        CraftMetaItem that = (CraftMetaItem) obj;
        return Objects.equals(hasDisplayName() ? displayName : null, that.hasDisplayName() ? that.displayName : null)
                && Objects.equals(hasLore() ? lore : null, that.hasLore() ? that.lore : null) && enchantments.equals(that.enchantments)
                && flags.equals(that.flags) && unhandledTags.equals(that.unhandledTags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hasDisplayName() ? displayName : null, hasLore() ? lore : null, enchantments, flags, unhandledTags);
    }
}
