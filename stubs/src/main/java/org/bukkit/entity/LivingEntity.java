// Stand-in for the Bukkit API (see README.md).
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * A class with settable flags, where Bukkit has an interface.
 */
public class LivingEntity extends Entity {

	private boolean removeWhenFarAway = true;
	private boolean ai = true;

	public LivingEntity(int id, EntityType type, Location location) {
		super(id, type, location);
	}

	public boolean getRemoveWhenFarAway() {
		return removeWhenFarAway;
	}

	public void setRemoveWhenFarAway(boolean removeWhenFarAway) {
		this.removeWhenFarAway = removeWhenFarAway;
	}

	public boolean hasAI() {
		return ai;
	}

	/**
	 * Only stores the flag; in Bukkit a mob without AI stops acting.
	 */
	public void setAI(boolean ai) {
		this.ai = ai;
	}
}
