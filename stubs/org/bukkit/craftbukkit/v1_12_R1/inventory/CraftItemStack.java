// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack), written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
    private CraftItemStack() {
    }

    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack original) {
        if (original == null || original.getType() == Material.AIR) {
            return new net.minecraft.server.v1_12_R1.ItemStack(Material.AIR, 0, (short) 0, null, null);
        }
        CraftMetaItem meta = original.hasItemMeta() ? (CraftMetaItem) original.getItemMeta() : null;
        return new net.minecraft.server.v1_12_R1.ItemStack(original.getType(), original.getAmount(),
                original.getDurability(), meta,
                meta == null || meta.getUnhandledTags().isEmpty() ? null : meta.getUnhandledTags().clone());
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack original) {
        if (original.isEmpty()) {
            return new ItemStack(Material.AIR);
        }
        ItemStack stack = new ItemStack(original.getType(), original.getCount(), (short) original.getData());
        // Meta is made and attached even when the NMS item has no tag; CraftBukkit attaches meta
        // only when a non-empty tag is present.
        CraftMetaItem meta = original.getHandledMeta() != null ? (CraftMetaItem) original.getHandledMeta().clone()
                : CraftMetaItem.forType(original.getType());
        meta.setUnhandledTags(original.hasTag() ? original.getTag().clone() : null);
        stack.setItemMeta(meta);
        return stack;
    }
}
