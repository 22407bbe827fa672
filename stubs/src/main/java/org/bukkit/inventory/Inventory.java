// Stand-in for the Bukkit API (see README.md): numbered slots, each empty (null) or holding a stack.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

public class Inventory implements Iterable<ItemStack> {

	private final ItemStack[] slots;
	private final String title;

	public Inventory(int size, String title) {
		this.slots = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return slots.length;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	/**
	 * Each stack goes to the first free slot; one that finds none is dropped.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int slot = firstEmpty();
			if (slot != -1) {
				slots[slot] = item;
			}
		}
	}

	public int firstEmpty() {
		return Arrays.asList(slots).indexOf(null);
	}

	public boolean isEmpty() {
		return Arrays.stream(slots).allMatch(Objects::isNull);
	}

	public void clear() {
		Arrays.fill(slots, null);
	}

	public Iterator<ItemStack> iterator() {
		return Arrays.asList(slots).iterator();
	}
}
