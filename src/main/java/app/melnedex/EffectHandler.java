/*
 * Turns effect lines into game actions. The constructor fixes the owner, the optional other entity
 * and a fallback target. handle splits each line on colons, and apply switches on the first field.
 * In remove mode only POTION lines are acted on. Timed work such as bleeding, guard despawn and
 * item giving goes to scheduler tasks on the plug-in instance from BackendState, so that state
 * must be set first. The static fill substitutes %key% placeholders before lines reach a handler.
 */
package app.melnedex;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

import app.effects.CommandDispatcher;
import app.effects.DamageImmunityListener;
import app.effects.MessageFormatter;
import app.effects.MobTargetingListener;
import app.effects.MoneyTransfer;
import app.lordarix.EnchantEffects;
import eltalor.ae.BackendState;
import eltalor.ae.antiglitch.LightningDamageGuard;

/**
 * Carries out effect lines, each NAME:ARG:ARG, for the owner of the enchantment and the other participant
 * (the target; the owner when there is none). Removing undoes the lasting effects (potions) and does nothing else.
 */
public class EffectHandler {

    private final Player owner;
    private final LivingEntity target;
    /**
     * Kept apart from target because MONEY must know whether a real other participant exists and
     * is a player; it stays null when there is none.
     */
    private final LivingEntity other;
    private final boolean remove;
    private final List<String> lines;

    public EffectHandler(Player owner, LivingEntity other, boolean remove, List<String> lines) {
        this.owner = owner;
        this.other = other;
        this.target = other == null ? owner : other;
        this.remove = remove;
        this.lines = lines;
    }

    // runs the lines; the task is the one that waited for them
    public void handle(BukkitRunnable task) {
        for (String line : lines) {
            // split gives the fields, while the substring keeps everything after the first colon
            // intact, so COMMAND and MESSAGE text may contain colons; "MESSAGE:a:b" gives args
            // [MESSAGE, a, b] and text "a:b". With no colon, indexOf is -1 and text is the whole
            // line.
            apply(line.split(":"), line.substring(line.indexOf(':') + 1));
        }
    }

    private void apply(String[] args, String text) {
        if (remove) {
            if (args[0].equals("POTION")) {
                PotionEffectType type = PotionEffectType.getByName(args[1]);
                EnchantEffects.removeEffect(owner, type);
                owner.removePotionEffect(type);
            }
            return;
        }
        switch (args[0]) {
        case "POTION":
            PotionEffectType type = PotionEffectType.getByName(args[1]);
            EnchantEffects.addEffect(owner, type);
            // The fourth field is in seconds and becomes ticks at 20 per second. POTION:SPEED:2:10
            // gives 200 ticks at amplifier 1, which is level 2 because amplifiers count from 0.
            // Without a fourth field the duration is Integer.MAX_VALUE ticks, so the potion lasts
            // until the remove pass takes it off.
            owner.addPotionEffect(new PotionEffect(type, args.length > 3 ? Integer.parseInt(args[3]) * 20 : Integer.MAX_VALUE,
                    Integer.parseInt(args[2]) - 1));
            break;
        case "LIGHTNING":
            // The owner's id goes into the guard's set before the strike is made; nothing in this
            // class takes it out again.
            LightningDamageGuard.protectedEntities.add(owner.getUniqueId());
            target.getWorld().strikeLightning(target.getLocation());
            break;
        case "BLEED":
            // Starts at once and repeats every 20 ticks, that is, once a second.
            new EntityEffectTask(this, target).runTaskTimer(BackendState.getInstance(), 0, 20);
            break;
        case "DAMAGE":
            // The amount must be a whole number, or parseInt throws; with no other participant the
            // owner damages itself.
            damageEntity(this, target, Integer.parseInt(args[1]));
            break;
        case "COMMAND":
            // The whole text after the first colon is passed, so the command keeps any colons it
            // contains.
            CommandDispatcher.dispatchFromConsole(text, owner);
            break;
        case "MESSAGE":
            owner.sendMessage(MessageFormatter.formatMessage(text));
            break;
        case "MONEY":
            // The other player is passed first and the owner second, with the amount from args[1];
            // mobs, and a missing other participant, are ignored.
            if (other instanceof Player) MoneyTransfer.transferMoney((Player) other, owner, Double.parseDouble(args[1]));
            break;
        case "IMMUNE":
            // The id is added and never removed by this class.
            DamageImmunityListener.immuneUuids.add(owner.getUniqueId());
            break;
        case "GUARD":
            // valueOf throws on an unknown type name, and a non-living type fails the cast. The
            // guard is mapped to its owner, then removed after args[2] seconds; GUARD:ZOMBIE:30
            // gives 600 ticks.
            LivingEntity guard = (LivingEntity) owner.getWorld().spawnEntity(owner.getLocation(), EntityType.valueOf(args[1]));
            MobTargetingListener.protectedEntities.put(guard.getUniqueId(), owner.getUniqueId());
            new EntityRemoveTask(this, guard).runTaskLater(BackendState.getInstance(), Long.parseLong(args[2]) * 20);
            break;
        case "ITEM":
            // The count defaults to 1; the item is given through runTask, which runs it on the
            // next server tick.
            ItemStack item = new ItemStack(Material.matchMaterial(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 1);
            new ItemGiveTask(this, owner, item).runTask(BackendState.getInstance());
            break;
        }
    }

    static void damageEntity(EffectHandler handler, LivingEntity entity, int amount) {
        entity.damage(amount);
    }

    // Each placeholder is its key, written %key%, followed by its value; blank keys fill nothing.
    public static List<String> fill(List<String> lines, String[] placeholders) {
        List<String> filled = new ArrayList<>();
        for (String line : lines) {
            for (String placeholder : placeholders) {
                // indexOf('%', 1) finds the closing percent sign after the leading one, and +1
                // makes end the index just past it. For "%player%Steve", end is 8, the key is
                // "%player%" and the value is "Steve". With no closing percent sign, end is 0 and
                // the entry is skipped.
                int end = placeholder.indexOf('%', 1) + 1;
                // replace swaps every occurrence, and entries apply in array order, so a value
                // that contains a later key is replaced in turn.
                if (placeholder.startsWith("%") && end > 0) line = line.replace(placeholder.substring(0, end), placeholder.substring(end));
            }
            filled.add(line);
        }
        return filled;
    }
}
