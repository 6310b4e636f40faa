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

/**
 * Repeating task that re-reads the armor in one slot and fires this enchant's REPEATING effects
 * only at the stored level.
 */
public class EnchantTask extends BukkitRunnable {

	private ItemStack item;
	private ArmorSlot armorSlot;
	private String enchantName;
	private int level;
	private TradeEvent playerContext;

	public EnchantTask(Player player, TradeEvent playerContext, ItemStack item, ArmorSlot armorSlot, String enchantName, int level) {
		this.item = item;
		this.armorSlot = armorSlot;
		this.playerContext = playerContext;
		this.enchantName = enchantName;
		this.level = level;
	}

	@Override
	public void run() {
		int flag = EnchantHandler.getFlowFlag();
		ItemStack item1 = this.item;
		EnchantTrigger trigger = EnchantTrigger.REPEATING;
		Player player1 = this.playerContext.getPlayer();
		ItemStack itemStack = null;
		// Only the four armor slots are handled; any other slot leaves itemStack null.
		switch (armorSlot) {
		case CHESTPLATE:
			itemStack = player1.getInventory().getChestplate();
			break;
		case BOOTS:
			itemStack = player1.getInventory().getBoots();
			break;
		case HELMET:
			itemStack = player1.getInventory().getHelmet();
			break;
		case LEGGINGS:
			itemStack = player1.getInventory().getLeggings();
			break;
		}
		ItemStack eventItem = itemStack;

		// cancel() only stops later runs; this run carries on
		if (flag != 0) {
			if (eventItem == null) {
				this.cancel();
			}
			// With the flag set, the stored item is compared against what is worn now.
			eventItem = item1;
		}
		boolean similar = eventItem != null && eventItem.isSimilar(itemStack);
		if (flag != 0) {
			if (!similar) {
				this.cancel();
			}
			// With the flag set, the similarity result is replaced by an NBT check for this
			// enchant on the worn item.
			similar = NbtUtils.hasEnchantment(this.enchantName, itemStack);
		}
		if (!similar) {
			this.cancel();
		}

		ItemStack tempStack = itemStack;
		int i;
		if (player1 == null) {
			this.cancel();
		}

		// The slot name must match an EnchantType constant, or valueOf throws
		// IllegalArgumentException.
		Iterator<EffectEntry> iterator = new EffectReader(tempStack, trigger, player1, null, EnchantType.valueOf(armorSlot.name()), player1).getEffects()
				.iterator();

		EffectEntry effectEntry;
		if (flag != 0) {
			while (iterator.hasNext()) {
				effectEntry = iterator.next();
				EnchantHandler event;
				// Names match regardless of case, and entries at any other level are skipped.
				if (effectEntry.name.equalsIgnoreCase(this.enchantName)) {
					i = effectEntry.amount;
					if (i != this.level) {
						continue;
					}
					// The handler gets the stored item, not the one read from the slot.
					event = new EnchantHandler(item1, effectEntry.name, effectEntry.amount, this.playerContext, trigger,
							effectEntry.values);
					event.execute();
				}
			}
		}

	}
}
