// Stand-in for the Bukkit API (see README.md): static access to the one running stand-in server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static CommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	/**
	 * This stub ignores the owner, unlike Bukkit, whose inventory returns it as its holder.
	 */
	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static Inventory createInventory(Object owner, InventoryType type, String title) {
		return new Inventory(type.getDefaultSize(), title);
	}
}
