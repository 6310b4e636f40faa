package app.text.utils;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class Cooldowns {
	
	private static final HashMap cooldowns = new HashMap();
	
	public static void clearAll() {
		cooldowns.clear();
	}
	
	public static boolean hasCooldown(Player p, String c) {
		
		if (cooldowns.containsKey(p.getUniqueId()) && ((HashMap) cooldowns.get(p.getUniqueId())).containsKey(c)) {
			
			HashMap players = (HashMap) cooldowns.get(p.getUniqueId());
			long expires = Long.parseLong(((String) players.get(c)).split(";")[0]);
			
			if (expires < System.currentTimeMillis()) {
				players.remove(c);
				cooldowns.put(p.getUniqueId(), players);
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	
	public static void setCooldown(Player p, String cooldown, Integer seconds) {
		
		HashMap localcooldowns = null;
		
		if (!cooldowns.containsKey(p.getUniqueId())) {
			localcooldowns = new HashMap();
		} else {
			localcooldowns = (HashMap) cooldowns.get(p.getUniqueId());
		}
		
		if (localcooldowns.containsKey(cooldown)) {
			// An existing cooldown is left unchanged
			return;
		}
		
		localcooldowns.put(cooldown, Long.toString(System.currentTimeMillis() + (seconds * 1000)));
		cooldowns.put(p.getUniqueId(), localcooldowns);
	}
}
