// Stand-in for the Minecraft 1.12.2 server internals (net.minecraft.server.v1_12_R1.ItemStack), written from this plug-in's calls.
package net.minecraft.server.v1_12_R1;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** Server-side item: type, count, damage, the parts Bukkit's meta handles (name, lore, enchants, flags) and the remaining custom tag. */
public final class ItemStack {
    private final Material type;
    private final int count;
    private final short damage;
    private final ItemMeta handled;
    private NBTTagCompound tag;

    public ItemStack(Material type, int count, short damage, ItemMeta handled, NBTTagCompound tag) {
        this.type = type;
        this.count = count;
        this.damage = damage;
        this.handled = handled;
        this.tag = tag;
    }

    public Material getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public int getData() {
        return damage;
    }

    public ItemMeta getHandledMeta() {
        return handled;
    }

    public boolean isEmpty() {
        return type == Material.AIR || count <= 0;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }
}
