// Stand-in for the Bukkit API (see README.md): the types the plug-in names and a few common ones.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, VILLAGER, ZOMBIE, SKELETON, PIG, COW, SHEEP, CHICKEN
}
