package eltalor.ae.enchanthandler;

import app.melnedex.EffectHandler;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Scheduler task that forwards each run to an EffectHandler, passing itself so the handler can
 * reach the owning EnchantHandler through the owner field.
 */
class ForwardTask extends BukkitRunnable {

    private final EffectHandler handler;
    final EnchantHandler owner;

    ForwardTask(EnchantHandler enchantHandler, EffectHandler effectHandler) {
        this.owner = enchantHandler;
        this.handler = effectHandler;
    }

    @Override
    public void run() {
        handler.handle(this);
    }
}
