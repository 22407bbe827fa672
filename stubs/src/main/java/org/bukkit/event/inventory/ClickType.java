// Stand-in for the Bukkit API (see README.md).
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, RIGHT
}
