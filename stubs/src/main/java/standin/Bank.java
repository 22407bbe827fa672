// Stand-in for Vault and an economy plug-in (see README.md): a balance a player, starting at 0.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Bank implements Economy {

	private final Map<String, Double> balances = new HashMap<>();
	private final Map<String, String> banks = new HashMap<>();

	/**
	 * Adds the plug-in "Vault" to the server and, with economy, this bank as its Economy provider.
	 */
	public static void install(Server server, boolean economy) {
		JavaPlugin vault = new JavaPlugin() {
		};
		vault.init(server, new PluginDescriptionFile("Vault", "1.7"), null, Map.of());
		server.getPluginManager().addPlugin(vault);
		server.getPluginManager().enablePlugin(vault);
		if (economy) {
			server.getServicesManager().register(Economy.class, new Bank());
		}
	}

	public String getName() {
		return "Stand-in Bank";
	}

	public double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(player.getName(), 0.0);
	}

	public void setBalance(OfflinePlayer player, double balance) {
		balances.put(player.getName(), balance);
	}

	/**
	 * Records the bank with its owner; a bank that exists already is kept as it is.
	 */
	public EconomyResponse createBank(String name, OfflinePlayer player) {
		if (banks.putIfAbsent(name, player.getName()) != null) {
			return new EconomyResponse(0, 0, "The bank " + name + " exists already");
		}
		return new EconomyResponse(0, 0, null);
	}

	/**
	 * Succeeds only when the balance covers the amount.
	 */
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		double balance = getBalance(player);
		if (balance < amount) {
			return new EconomyResponse(0, balance, "Insufficient funds");
		}
		setBalance(player, balance - amount);
		return new EconomyResponse(amount, balance - amount, null);
	}
}
