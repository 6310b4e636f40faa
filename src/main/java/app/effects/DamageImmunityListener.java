/*
 * Cancels one non-fall damage event for each player whose UUID is in the shared immuneUuids list,
 * then removes the UUID so the next hit lands normally.
 */
package app.effects;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageImmunityListener implements Listener {

    /**
     * Public and static, so every instance and any class share one list; remove drops only the
     * first match, so a UUID listed twice blocks two hits.
     */
    public static List<UUID> immuneUuids = new ArrayList<>();

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        if (PlayerEffects.getFlags() == null || event.getCause() == null) return;
        Entity entity = event.getEntity();
        if (entity == null || !entity.getType().equals(EntityType.PLAYER)) return;
        // Fall damage passes through and leaves the UUID in the list.
        if (event.getCause().equals(EntityDamageEvent.DamageCause.FALL)) return;
        UUID uuid = event.getEntity().getUniqueId();
        if (!immuneUuids.contains(uuid)) return;
        // Immunity is used up by the first blocked hit
        event.setCancelled(true);
        immuneUuids.remove(uuid);
    }
}
