/*
 * Repeating task that finds the player's item in one armor slot, checks it against the stored item
 * and the enchantment, then reads that item's REPEATING effects and runs an EnchantHandler for
 * each entry matching the task's enchantment name and level. The flag from
 * EnchantHandler.getFlowFlag decides the path: when it is zero, the comparison skips the stored
 * item and no entry is executed, though effects are still read.
 */
package eltalor.ae.enchanthandler;

import java.util.Iterator;

import app.melnedex.EffectEntry;
import app.melnedex.EffectReader;
import eltalor.ae.lordarix.utils.EnchantType;
import eltalor.ae.enchantments.utils.EnchantTrigger;
import eltalor.ae.nbt.NbtUtils;
import trade.libs.ArmorSlot;
import trade.libs.TradeEvent;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class EnchantTask extends BukkitRunnable {

	private ItemStack item;
	private ArmorSlot armorSlot;
	private String enchantName;
	private int level;
	private TradeEvent tradeEvent;

	public EnchantTask(Player player, TradeEvent tradeEvent, ItemStack item, ArmorSlot armorSlot, String enchantName, int level) {
		this.item = item;
		this.armorSlot = armorSlot;
		this.tradeEvent = tradeEvent;
		this.enchantName = enchantName;
		this.level = level;
	}

	@Override
	public void run() {
		int flag = EnchantHandler.getFlowFlag();
		ItemStack storedItem = this.item;
		EnchantTrigger trigger = EnchantTrigger.REPEATING;
		Player player = this.tradeEvent.getPlayer();
		ItemStack wornItem = null;
		// Only the four armor slots are handled; any other slot leaves wornItem null.
		switch (armorSlot) {
		case CHESTPLATE:
			wornItem = player.getInventory().getChestplate();
			break;
		case BOOTS:
			wornItem = player.getInventory().getBoots();
			break;
		case HELMET:
			wornItem = player.getInventory().getHelmet();
			break;
		case LEGGINGS:
			wornItem = player.getInventory().getLeggings();
			break;
		}
		ItemStack comparedItem = wornItem;

		// cancel() only stops later runs; this run carries on
		if (flag != 0) {
			if (comparedItem == null) {
				this.cancel();
			}
			comparedItem = storedItem;
		}
		// With the flag set, the stored item is compared to the worn one, and then the result is
		// replaced by whether NbtUtils finds the named enchantment on the worn item.
		boolean similar = comparedItem != null && comparedItem.isSimilar(wornItem);
		if (flag != 0) {
			if (!similar) {
				this.cancel();
			}
			similar = NbtUtils.hasEnchantment(this.enchantName, wornItem);
		}
		if (!similar) {
			this.cancel();
		}

		if (player == null) {
			this.cancel();
		}

		// EnchantType.valueOf needs a constant with the armor slot's exact name, otherwise it
		// throws IllegalArgumentException.
		Iterator<EffectEntry> iterator = new EffectReader(wornItem, trigger, player, null, EnchantType.valueOf(armorSlot.name()), player).getEffects()
				.iterator();

		EffectEntry effectEntry;
		if (flag != 0) {
			while (iterator.hasNext()) {
				effectEntry = iterator.next();
				if (effectEntry.name.equalsIgnoreCase(this.enchantName)) {
					// Entries with the same name but another level are skipped, e.g. amount 2 when
					// the task was built with level 3.
					if (effectEntry.amount != this.level) {
						continue;
					}
					// The handler gets the stored item, not the worn one, plus the entry's values.
					EnchantHandler handler = new EnchantHandler(storedItem, effectEntry.name, effectEntry.amount, this.tradeEvent, trigger,
							effectEntry.values);
					handler.execute();
				}
			}
		}

	}
}
