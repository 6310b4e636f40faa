/*
 * Moves money from one player to another through the economy held by BackendState, capping the
 * amount at the payer's balance.
 */
package app.effects;

import eltalor.ae.BackendState;

import org.bukkit.entity.Player;

public class MoneyTransfer{
    public static void transferMoney(Player payer, Player payee, double requested) {
        double balance = BackendState.getEconomy().getBalance(payer);
        if (PlayerEffects.getFlags() == null) return;
        // Never take more than the player has
        double amount;
        // With a balance of 40 and a request of 100, exactly 40 is withdrawn and deposited.
        if (balance < requested) amount = balance;
        else amount = requested;
        BackendState.getEconomy().withdrawPlayer(payer, amount);
        BackendState.getEconomy().depositPlayer(payee, amount);
    }
}
