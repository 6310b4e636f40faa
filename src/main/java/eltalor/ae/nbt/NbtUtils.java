package eltalor.ae.nbt;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

/**
 * Custom NBT of items: string and int tags, custom enchantments (name -> level) and free slots.
 * The setters return a changed copy.
 */
public class NbtUtils {

	private static final String ENCHANTMENTS = "enchantments";
	private static final String SLOTS = "slots";

	private static NBTTagCompound tag(ItemStack item) {
		// asNMSCopy works on a copy, so the tag can be changed freely until write builds a new
		// stack.
		net.minecraft.server.v1_12_R1.ItemStack nms = CraftItemStack.asNMSCopy(item);
		// An item with no tag gets a fresh, empty compound.
		return nms.hasTag() ? nms.getTag() : new NBTTagCompound();
	}

	private static ItemStack write(ItemStack item, NBTTagCompound tag) {
		net.minecraft.server.v1_12_R1.ItemStack nms = CraftItemStack.asNMSCopy(item);
		nms.setTag(tag);
		// The result is a new stack; callers must use the return value, because the argument is
		// left unchanged.
		return CraftItemStack.asBukkitCopy(nms);
	}

	private static NBTTagCompound enchantments(ItemStack item) {
		return tag(item).getCompound(ENCHANTMENTS);
	}

	private static ItemStack withEnchantments(ItemStack item, NBTTagCompound enchantments) {
		NBTTagCompound tag = tag(item);
		tag.set(ENCHANTMENTS, enchantments);
		return write(item, tag);
	}

	public static boolean hasTag(String key, ItemStack item) {
		return tag(item).hasKey(key);
	}

	public static String getTag(String key, ItemStack item) {
		return tag(item).getString(key);
	}

	public static ItemStack setTag(String key, String value, ItemStack item) {
		NBTTagCompound tag = tag(item);
		tag.setString(key, value);
		return write(item, tag);
	}

	public static ItemStack removeTag(String key, ItemStack item) {
		NBTTagCompound tag = tag(item);
		tag.remove(key);
		return write(item, tag);
	}

	public static int getInt(String key, ItemStack item) {
		return tag(item).getInt(key);
	}

	public static ItemStack setInt(String key, int value, ItemStack item) {
		NBTTagCompound tag = tag(item);
		tag.setInt(key, value);
		return write(item, tag);
	}

	public static List<String> getEnchantments(ItemStack item) {
		// Copied into a new list, so callers can change the item while looping over it.
		return new ArrayList<>(enchantments(item).c());
	}

	public static boolean hasCustomEnchantments(ItemStack item) {
		return !enchantments(item).c().isEmpty();
	}

	public static boolean hasEnchantment(String name, ItemStack item) {
		return enchantments(item).hasKey(name);
	}

	public static Integer getLevel(String name, ItemStack item) {
		// An absent enchantment reads as level 0.
		return enchantments(item).getInt(name);
	}

	public static ItemStack setEnchantment(String name, int level, ItemStack item) {
		NBTTagCompound enchantments = enchantments(item);
		enchantments.setInt(name, level);
		return withEnchantments(item, enchantments);
	}

	public static ItemStack removeEnchantment(String name, ItemStack item) {
		NBTTagCompound enchantments = enchantments(item);
		enchantments.remove(name);
		return withEnchantments(item, enchantments);
	}

	// Free slots; the total is the free slots plus the enchantments on the item.
	public static int getFreeSlots(ItemStack item) {
		// An item without the tag has 0 free slots.
		return getInt(SLOTS, item);
	}

	public static ItemStack addSlots(ItemStack item, int amount) {
		return setInt(SLOTS, getFreeSlots(item) + amount, item);
	}

	public static ItemStack useSlot(ItemStack item) {
		// There is no floor, so the count can go below zero.
		return addSlots(item, -1);
	}

	// True when the item carries a custom enchantment of this level.
	public static boolean matchesLevel(ItemStack item, int level) {
		for (String name : getEnchantments(item))
			if (getLevel(name, item) == level)
				return true;
		return false;
	}

	// Takes the custom enchantments of this level off the item and frees their slots; null when there are none.
	public static ItemStack extract(ItemStack item, int level) {
		int removed = 0;
		for (String name : getEnchantments(item)) {
			if (getLevel(name, item) == level) {
				// Each removal returns a fresh copy, so item is reassigned. Example: two level-3
				// enchantments and 1 free slot become no enchantments and 3 free slots.
				item = removeEnchantment(name, item);
				removed++;
			}
		}
		// When nothing matched, null comes back and the argument is untouched.
		return removed == 0 ? null : addSlots(item, removed);
	}

	// Writes the item's meta back from its NBT, in place.
	public static ItemStack updateItem(ItemStack item) {
		// Rebuilds the meta from a round trip through the NBT; unlike the setters, it changes the
		// argument itself and returns it.
		item.setItemMeta(CraftItemStack.asBukkitCopy(CraftItemStack.asNMSCopy(item)).getItemMeta());
		return item;
	}
}
