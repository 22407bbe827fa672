// Stand-in for the Bukkit API (see README.md): a player as the economy knows it.
package org.bukkit;

public interface OfflinePlayer {

	String getName();
}
