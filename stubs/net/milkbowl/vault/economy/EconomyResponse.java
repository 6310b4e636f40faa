// Stand-in for Vault (net.milkbowl.vault.economy.EconomyResponse), what Economy's calls return; the plug-in reads nothing from it.
package net.milkbowl.vault.economy;

public class EconomyResponse {
}
