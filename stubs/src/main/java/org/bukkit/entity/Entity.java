// Stand-in for the Bukkit API (see README.md): an entity of the stand-in world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

	private final int id;
	private final EntityType type;
	private final Location location;
	private String customName;
	private boolean customNameVisible;
	private boolean valid = true;

	public Entity(int id, EntityType type, Location location) {
		this.id = id;
		this.type = type;
		this.location = location;
	}

	public int getEntityId() {
		return id;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * The custom name where one is set, else the type's name.
	 */
	public String getName() {
		return customName != null ? customName : type.toString();
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}

	public void setCustomNameVisible(boolean customNameVisible) {
		this.customNameVisible = customNameVisible;
	}

	/**
	 * False once the entity is removed from its world.
	 */
	public boolean isValid() {
		return valid;
	}

	public void remove() {
		valid = false;
	}
}
