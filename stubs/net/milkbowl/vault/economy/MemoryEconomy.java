// Stand-in for a Vault economy provider: balances in memory, starting at 0; the stand-in server registers it.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    @Override
    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getUniqueId(), 0.0);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        // A balance smaller than the amount is left unchanged without notice. The empty response
        // cannot report failure, whereas Vault's EconomyResponse does.
        if (balance >= amount) {
            balances.put(player.getUniqueId(), balance - amount);
        }
        return new EconomyResponse();
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        balances.put(player.getUniqueId(), getBalance(player) + amount);
        return new EconomyResponse();
    }
}
