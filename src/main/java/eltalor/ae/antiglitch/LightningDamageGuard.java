/*
 * Cancels lightning damage to entities listed in a shared set of UUIDs, one hit per entry, while
 * the static flag is off. When the flag is on, every damage-by-entity event flips the backend flag
 * instead and no damage is changed.
 */
package eltalor.ae.antiglitch;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import eltalor.ae.BackendState;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LightningStrike;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class LightningDamageGuard implements Listener {
	/**
	 * Static, so one switch covers every registered instance of this listener; the static block
	 * sets it to false when the class loads.
	 */
	private static boolean active;
	/**
	 * Shared by all instances and open to other classes; an id added twice protects two strikes,
	 * because each cancelled hit removes only one occurrence.
	 */
	public static List<UUID> protectedEntities = new ArrayList<UUID>();
	
	static {
		LightningDamageGuard.setActive(false);
	}
	
	// Cancels one lightning hit on each protected entity; while active, the shared flag is toggled instead.
	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent e) {
		boolean inactive = LightningDamageGuard.isInactive();
		Entity entity = e.getDamager();
		if (inactive) {
			if (!(entity instanceof LightningStrike)) {
				return;
			}
			// From here the UUID looked up is the victim's, not the lightning strike's, so ids
			// must be added for the entity to be shielded.
			entity = e.getEntity();
		}
		UUID entityId = entity.getUniqueId();
		if (inactive) {
			if (protectedEntities.contains(entityId)) {
				e.setCancelled(true);
				e.setDamage(0);
				// Passing the UUID calls remove(Object), not remove(int); removing the entry makes
				// the protection one-shot, so a second strike on the same entity deals damage.
				protectedEntities.remove(entityId);
			}
			return;
		}
		// Reached only while active, for every damage-by-entity event whatever the damager.
		BackendState.setFlag(!BackendState.isFlagged());
	}

	public static void setActive(boolean active) {
		LightningDamageGuard.active = active;
	}

	public static boolean isActive() {
		return active;
	}

	public static boolean isInactive() {
		return !LightningDamageGuard.isActive();
	}
}
