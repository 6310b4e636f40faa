/*
 * The constructor works out the owner and the other participant from the event according to the
 * trigger. execute fills the placeholders, cuts the effect lines at each DELAY line and gives each
 * batch to a new EffectHandler, run at once or scheduled later. Delays add up, so each batch waits
 * for the sum of every DELAY line before it. withPlaceholders must be called before execute to
 * have any effect.
 */
package eltalor.ae.enchanthandler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

import app.melnedex.EffectHandler;
import eltalor.ae.BackendState;
import eltalor.ae.enchantments.utils.EnchantTrigger;

/**
 * Carries out the effect lines of one enchantment for the participants of the event; a DELAY:SECONDS
 * line makes the lines after it wait.
 */
public class EnchantHandler {

    /**
     * Static, so the values are shared by every instance; they are read only through the package
     * getters below.
     */
    private static int flowFlag = 1;
    private static int stateFlag;

    private final List<String> effects;
    private final boolean remove;
    private Player owner;
    private LivingEntity other;
    private String[] placeholders = new String[0];

    /**
     * The raw List is expected to hold effect lines as strings.
     */
    public EnchantHandler(ItemStack item, String name, int level, Event event, EnchantTrigger trigger, List effects) {
        this(item, name, level, event, trigger, effects, false);
    }

    public EnchantHandler(ItemStack item, String name, int level, Event event, EnchantTrigger trigger, List effects, boolean remove) {
        this(item, name, level, event, trigger, effects, remove, null);
    }

    /**
     * The player argument is used only for the HELD trigger.
     */
    public EnchantHandler(ItemStack item, String name, int level, Event event, EnchantTrigger trigger, List effects, boolean remove, Player player) {
        this.effects = effects;
        this.remove = remove;
        switch (trigger) {
        case ATTACK:
        case DEFENSE:
        case DEATH:
            // The casts throw if the event does not match the trigger. For ATTACK the damager must
            // be a player. For DEFENSE and DEATH a projectile damager fails the LivingEntity cast,
            // since a projectile is not a living entity.
            EntityDamageByEntityEvent hit = (EntityDamageByEntityEvent) event;
            boolean attack = trigger == EnchantTrigger.ATTACK;
            owner = (Player) (attack ? hit.getDamager() : hit.getEntity());
            other = (LivingEntity) (attack ? hit.getEntity() : hit.getDamager());
            break;
        case EXPLOSION:
        case FALL_DAMAGE:
            owner = (Player) ((EntityDamageEvent) event).getEntity();
            // other stays null, so effects aimed at the target land on the owner.
            break;
        case KILL_MOB:
        case KILL_PLAYER:
            other = ((EntityDeathEvent) event).getEntity();
            // getKiller is null when no player made the kill, which leaves the owner null.
            owner = other.getKiller();
            break;
        case HELD:
            owner = player;
            break;
        default:
            // Every other trigger must arrive with a PlayerEvent, or the cast throws.
            owner = ((PlayerEvent) event).getPlayer();
        }
    }

    public EnchantHandler withPlaceholders(String[] placeholders) {
        this.placeholders = placeholders;
        return this;
    }

    public void execute() {
        List<String> part = new ArrayList<>();
        long delay = 0;
        // Placeholders are filled before the split, so a DELAY value can itself come from a
        // placeholder.
        for (String line : EffectHandler.fill(effects, placeholders)) {
            if (line.startsWith("DELAY:")) {
                // Sends the batch collected so far with the delay reached so far; an empty batch
                // still gets a handler that does nothing. Lines [A, DELAY:2, B, DELAY:3, C] run A
                // at 0 ticks, B at 40 and C at 100.
                forward(part, delay);
                part = new ArrayList<>();
                // The text after "DELAY:" is seconds, converted at 20 ticks each; a non-numeric
                // value throws and drops every batch not yet sent.
                delay += Long.parseLong(line.substring(6)) * 20;
            } else {
                part.add(line);
            }
        }
        // Sends the lines after the last DELAY, or all of them when there is none.
        forward(part, delay);
    }

    private void forward(List<String> lines, long delay) {
        ForwardTask task = new ForwardTask(this, new EffectHandler(owner, other, remove, lines));
        // A zero delay runs the task directly on the calling thread, so the first batch acts
        // before execute returns; later batches go to the scheduler.
        if (delay == 0) task.run();
        else task.runTaskLater(BackendState.getInstance(), delay);
    }

    static int getFlowFlag() {
        return flowFlag;
    }

    static int getStateFlag() {
        return stateFlag;
    }
}
