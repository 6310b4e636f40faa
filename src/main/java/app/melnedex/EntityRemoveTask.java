/*
 * Removes a living entity from the world when run, and does nothing if the entity reference is
 * null or the entity is already dead.
 */
package app.melnedex;

import org.bukkit.entity.LivingEntity;
import org.bukkit.scheduler.BukkitRunnable;

class EntityRemoveTask extends BukkitRunnable {

    final EffectHandler owner;
    private final LivingEntity entity;

    EntityRemoveTask(EffectHandler owner, LivingEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void run() {
        if(entity == null || entity.isDead()) return;
        entity.remove();
    }
}
