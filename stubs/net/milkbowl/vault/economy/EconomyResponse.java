// Stand-in for Vault (net.milkbowl.vault.economy.EconomyResponse), the result of Economy's calls.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public enum ResponseType { SUCCESS, FAILURE }

    public final double amount;
    public final double balance;
    public final ResponseType type;

    public EconomyResponse(double amount, double balance, ResponseType type) {
        this.amount = amount;
        this.balance = balance;
        this.type = type;
    }
}
