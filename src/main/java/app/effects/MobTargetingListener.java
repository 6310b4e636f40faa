/*
 * Stops mobs listed in protectedEntities from targeting the player mapped to them, moving the
 * target to the nearest other player in the same world within 32 blocks, or cancelling the
 * targeting when none is found. Spawns of listed mobs are also forced through at monitor priority.
 */
package app.effects;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityTargetEvent;

public class MobTargetingListener implements Listener {
    /**
     * Maps a mob's UUID to the UUID of the one player that mob must not target.
     */
    public static final HashMap<UUID, UUID> protectedEntities = new HashMap<>();

    @EventHandler
    private void onEntityTarget(EntityTargetEvent event) {
        if (event.getTarget() instanceof Player
                && protectedEntities.containsKey(event.getEntity().getUniqueId())
                && event.getTarget().getUniqueId().equals(protectedEntities.get(event.getEntity().getUniqueId()))) {
            Player targetedPlayer = (Player) event.getTarget();

            // Redirect the mob to the closest other player within range
            Player nearestPlayer = null;
            // Starting at 32 means only players strictly closer than 32 blocks can be chosen.
            double nearestDistance = 32;
            for (Player player : event.getTarget().getWorld().getPlayers()) {
                double distance = player.getLocation().distance(targetedPlayer.getLocation());
                // The protected player is skipped by name, after its distance to itself has
                // already been computed.
                if (player.getName().equals(targetedPlayer.getName())) continue;
                if (distance < nearestDistance) {
                    nearestPlayer = player;
                    nearestDistance = distance;
                }
            }

            if (nearestPlayer != null) event.setTarget(nearestPlayer);
            else event.setCancelled(true);
        }
    }


    @EventHandler(priority = EventPriority.MONITOR)
    public void onCreatureSpawn(CreatureSpawnEvent creatureSpawnEvent) {
        // Monitor handlers run last, so this un-cancels the spawn whatever earlier handlers
        // decided.
        if (protectedEntities.containsKey(creatureSpawnEvent.getEntity().getUniqueId())) creatureSpawnEvent.setCancelled(false);

    }
}
