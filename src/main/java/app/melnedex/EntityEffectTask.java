/*
 * Repeatedly deals one point of damage to a living entity through its owning handler, and plays a
 * particle and a redstone-block step effect at the entity. Each run counts itself. The task
 * cancels after its fifth run, or sooner once the entity is dead or its lived-tick count drops
 * below the value recorded at construction.
 */
package app.melnedex;

import java.util.Objects;

import game.useful.ItemGiver;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.scheduler.BukkitRunnable;

class EntityEffectTask extends BukkitRunnable {
	
	private static final String[] texts;
	
	final EffectHandler owner;
	private final LivingEntity entity;
	long startTicks;
	int playCount = 0;
	
	EntityEffectTask(EffectHandler owner,LivingEntity entity) {
		this.owner = owner;
		this.entity = entity;
		// Baseline for the check in run: a later lived-tick count below this cancels the task.
		startTicks = entity.getTicksLived();
	}

	@Override
	public void run() {
		if(entity.isDead() || entity.getTicksLived() < startTicks) {
			this.cancel();
			return;
		}
		EffectHandler.damageEntity(this.owner, this.entity, 1);
		Location location = Objects.requireNonNull(this.entity).getLocation();
		String particleName;
		// The particle name depends on whether the server version string contains a marker, so one
		// task serves both kinds of server.
		if (Bukkit.getVersion().contains(texts[1])) {
			particleName = texts[0];
		} else {
			particleName = texts[2];
		}
		ItemGiver.spawnParticle(particleName, 0, 10, location);
		// Location.add moves this location itself up by 0.8, so the effect plays above the spot
		// used for the particles.
		location.getWorld().playEffect(location.add(0,0.8,0),Effect.STEP_SOUND,Material.REDSTONE_BLOCK);
		++playCount;
		// The count is checked after the increment, so at most five runs do damage.
		if(playCount == 5) {
			this.cancel();
		}
	}

	// decodes the class's string table
	static {
		String[] decoded = new String[3];
		int index = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '\b';
		int position = -1;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 107;
					break;
				case 1:
					mask = 21;
					break;
				case 2:
					mask = 77;
					break;
				case 3:
					mask = 121;
					break;
				case 4:
					mask = 5;
					break;
				case 5:
					mask = 59;
					break;
				default:
					mask = 120;
					break;
				}
				chars[j] = (char) (chars[j] ^ (26 ^ mask));
			}
			decoded[index++] = new String(chars).intern();
			if ((position += chunkLength) >= dataLength) {
				break;
			}
			chunkLength = data.charAt(position);
		}
		texts = decoded;
	}
}
