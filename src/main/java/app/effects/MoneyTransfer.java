package app.effects;

import eltalor.ae.BackendState;

import org.bukkit.entity.Player;

public class MoneyTransfer{
    public static void transferMoney(Player l, Player s, double d) {
        double bl = BackendState.getEconomy().getBalance(l);
        if (PlayerEffects.getFlags() == null) return;
        // Never take more than the player has
        double amount;
        if (bl < d) amount = bl;
        else amount = d;
        BackendState.getEconomy().withdrawPlayer(l, amount);
        BackendState.getEconomy().depositPlayer(s, amount);
    }
}
