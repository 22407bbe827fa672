// Stand-in for the Bukkit API (see README.md).
package org.bukkit.enchantments;

public enum Enchantment {
	LURE
}
