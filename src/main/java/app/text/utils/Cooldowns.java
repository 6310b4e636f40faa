/*
 * Tracks named per-player cooldowns in a static map from player UUID to cooldown name to the
 * expiry time in milliseconds, kept as text. Expired entries are removed only when hasCooldown
 * checks them.
 */
package app.text.utils;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;

public class Cooldowns {
	
	private static final HashMap<UUID, HashMap<String, String>> cooldowns = new HashMap<>();
	
	public static void clearAll() {
		cooldowns.clear();
	}
	
	public static boolean hasCooldown(Player player, String name) {
		
		if (cooldowns.containsKey(player.getUniqueId()) && cooldowns.get(player.getUniqueId()).containsKey(name)) {
			
			HashMap<String, String> playerCooldowns = cooldowns.get(player.getUniqueId());
			// The expiry is read from the text before the first ';'. setCooldown writes no ';', so
			// the whole string is used.
			long expires = Long.parseLong(playerCooldowns.get(name).split(";")[0]);
			
			// An expiry equal to the current millisecond still counts as active.
			if (expires < System.currentTimeMillis()) {
				playerCooldowns.remove(name);
				cooldowns.put(player.getUniqueId(), playerCooldowns);
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	
	public static void setCooldown(Player player, String name, Integer seconds) {
		
		HashMap<String, String> playerCooldowns = null;
		
		if (!cooldowns.containsKey(player.getUniqueId())) {
			playerCooldowns = new HashMap<>();
		} else {
			playerCooldowns = cooldowns.get(player.getUniqueId());
		}
		
		// Expiry is not checked here, so an expired entry that hasCooldown has not yet removed
		// also blocks a new cooldown.
		if (playerCooldowns.containsKey(name)) {
			// An existing cooldown is left unchanged
			return;
		}
		
		// A null seconds value throws on unboxing. With 30 seconds the expiry is the current time
		// plus 30000 ms.
		playerCooldowns.put(name, Long.toString(System.currentTimeMillis() + (seconds * 1000)));
		cooldowns.put(player.getUniqueId(), playerCooldowns);
	}
}
