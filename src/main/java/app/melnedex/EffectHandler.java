package app.melnedex;

import org.bukkit.entity.LivingEntity;
import org.bukkit.scheduler.BukkitRunnable;

public class EffectHandler {

    public void handle(BukkitRunnable task) {
    }

    static void handleEntity(EffectHandler handler, LivingEntity entity, int amount) {
    }
}
