/*
 * Delays handing one item stack to one player; when the scheduler runs the task, the item is
 * passed to ItemGiver.giveItem.
 */
package app.melnedex;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import game.useful.ItemGiver;

class ItemGiveTask extends BukkitRunnable {

    final EffectHandler owner;
    private final Player player;
    private final ItemStack item;

    ItemGiveTask(EffectHandler owner, Player player, ItemStack item) {
        this.owner = owner;
        this.player = player;
        this.item = item;
    }

    @Override
    public void run() {
        ItemGiver.giveItem(player,item);
    }
}
