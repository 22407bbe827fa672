// Stand-in for the Bukkit API (see README.md): a place is only the world it lies in.
package org.bukkit;

public class Location {

	private final World world;

	public Location(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}
}
