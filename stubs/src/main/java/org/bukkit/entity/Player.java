// Stand-in for the Bukkit API (see README.md): the one player, whose messages print as "[name] text".
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends LivingEntity implements CommandSender, OfflinePlayer {

	private final String name;
	private final PrintStream out;
	private final Inventory inventory = new Inventory(36, "Inventory");
	private Inventory openInventory;
	private boolean op;
	private boolean sneaking;

	public Player(String name, Location location, PrintStream out) {
		super(0, EntityType.PLAYER, location);
		this.name = name;
		this.out = out;
	}

	@Override
	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	/**
	 * An operator has every permission, and no one else has any.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/**
	 * The window open above the player's own inventory, or null.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}

	public void closeInventory() {
		openInventory = null;
	}

	/**
	 * The console shows the inventories as they are, so there is nothing to send.
	 */
	public void updateInventory() {
	}
}
