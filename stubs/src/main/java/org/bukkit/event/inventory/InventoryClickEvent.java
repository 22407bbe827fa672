// Stand-in for the Bukkit API (see README.md): a click in the open window or in the player's own inventory below it.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

	private final Player who;
	private final Inventory window;
	private final Inventory clicked;
	private final int slot;
	private final ClickType click;

	public InventoryClickEvent(Player who, Inventory window, Inventory clicked, int slot, ClickType click) {
		this.who = who;
		this.window = window;
		this.clicked = clicked;
		this.slot = slot;
		this.click = click;
	}

	public Player getWhoClicked() {
		return who;
	}

	/**
	 * The open window, whichever inventory was clicked.
	 */
	public Inventory getInventory() {
		return window;
	}

	/**
	 * The stand-in's view of a window is the window itself, which holds its title.
	 */
	public Inventory getView() {
		return window;
	}

	public Inventory getClickedInventory() {
		return clicked;
	}

	public int getSlot() {
		return slot;
	}

	public ItemStack getCurrentItem() {
		return clicked.getItem(slot);
	}

	public ClickType getClick() {
		return click;
	}
}
