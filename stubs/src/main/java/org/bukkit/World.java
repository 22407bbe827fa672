// Stand-in for the Bukkit API (see README.md): a world is its list of entities, numbered from 1.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Villager;

public class World {

	private final List<Entity> entities = new ArrayList<>();

	public Entity spawnEntity(Location location, EntityType type) {
		int id = entities.size() + 1;
		Entity entity = type == EntityType.VILLAGER ? new Villager(id, location) : new LivingEntity(id, type, location);
		entities.add(entity);
		return entity;
	}

	/**
	 * Removed entities stay listed, so that the console can show them as removed.
	 */
	public List<Entity> getEntities() {
		return entities;
	}
}
