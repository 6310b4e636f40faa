// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.entity.PlayerDeathEvent), written from this plug-in's calls.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EntityDeathEvent {
    private final String deathMessage;

    public PlayerDeathEvent(Player player, List<ItemStack> drops, String deathMessage) {
        super(player, drops);
        this.deathMessage = deathMessage;
    }

    @Override
    public Player getEntity() {
        return (Player) entity;
    }

    /**
     * This stays as built here, while Bukkit also lets handlers change it with setDeathMessage.
     */
    public String getDeathMessage() {
        return deathMessage;
    }
}
