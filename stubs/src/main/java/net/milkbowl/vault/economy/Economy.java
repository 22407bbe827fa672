// Stand-in for Vault's economy API (see README.md), with only the members the plug-in calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

	String getName();

	EconomyResponse createBank(String name, OfflinePlayer player);

	EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
}
