/*
 * Exercises NbtUtils on real ItemStacks. The tag helpers must return changed copies and leave the
 * item passed in as it was. The enchantment helpers must keep an item's custom enchantments and
 * its free upgrade slots in step.
 */
package eltalor.ae.nbt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class NbtUtilsTest {

	@Test
	void tagsAreWrittenOnACopyThatKeepsTheItem() {
		ItemStack item = new ItemStack(Material.DIAMOND_SWORD, 1, (short) 7);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("Blade");
		item.setItemMeta(meta);
		// The result of setTag goes straight into setInt, so tagged carries both tags, and the
		// next assert shows that item gained no owner tag.
		ItemStack tagged = NbtUtils.setInt("kills", 3, NbtUtils.setTag("owner", "Ann", item));
		assertFalse(NbtUtils.hasTag("owner", item));
		assertEquals("Ann", NbtUtils.getTag("owner", tagged));
		assertEquals(3, NbtUtils.getInt("kills", tagged));
		// The display name and damage 7 set on the original must survive the copying.
		assertEquals("Blade", tagged.getItemMeta().getDisplayName());
		assertEquals(7, tagged.getDurability());
		ItemStack untagged = NbtUtils.removeTag("owner", tagged);
		assertFalse(NbtUtils.hasTag("owner", untagged));
		assertTrue(NbtUtils.hasTag("owner", tagged));
	}

	@Test
	void enchantmentsAndFreeSlotsAddUpToTheTotal() {
		ItemStack item = NbtUtils.addSlots(new ItemStack(Material.DIAMOND_CHESTPLATE), 3);
		item = NbtUtils.useSlot(NbtUtils.setEnchantment("armored", 2, item));
		item = NbtUtils.useSlot(NbtUtils.setEnchantment("lifesteal", 1, item));
		// Raising lifesteal from 1 to 2 changes a level rather than adding an enchantment. The
		// list therefore keeps two entries, and free slots stay at 3 - 2 = 1.
		ItemStack upgraded = NbtUtils.setEnchantment("lifesteal", 2, item);
		assertEquals(1, NbtUtils.getLevel("lifesteal", item));
		assertEquals(List.of("armored", "lifesteal"), NbtUtils.getEnchantments(upgraded));
		assertEquals(1, NbtUtils.getFreeSlots(upgraded));
		assertTrue(NbtUtils.matchesLevel(item, 1));
		assertFalse(NbtUtils.matchesLevel(item, 3));
		// Extracting upgraded with 2 strips both enchantments and brings the free slots back to 3.
		// The same call with 3 on item returns null.
		ItemStack extracted = NbtUtils.extract(upgraded, 2);
		assertTrue(NbtUtils.getEnchantments(extracted).isEmpty());
		assertFalse(NbtUtils.hasCustomEnchantments(extracted));
		assertEquals(3, NbtUtils.getFreeSlots(extracted));
		assertNull(NbtUtils.extract(item, 3));
		assertEquals(0, NbtUtils.getLevel("armored", NbtUtils.removeEnchantment("armored", item)));
	}
}
