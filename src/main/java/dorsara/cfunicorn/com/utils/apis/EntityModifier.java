package dorsara.cfunicorn.com.utils.apis;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.Plugin;

/**
 * Changes an entity in place. Each builder from modify() works on the entity itself, so every
 * change takes effect at once and build() only hands the entity back.
 */
public class EntityModifier {
	
	private final Entity entity;
	
	public EntityModifier(Entity entity, Plugin plugin) {
		this.entity = entity;
	}
	
	public Builder modify() {
		return new Builder();
	}
	
	public class Builder {
		
		/**
		 * Only a living entity can be kept when players are far away.
		 */
		public Builder setCanDespawn(boolean canDespawn) {
			if(entity instanceof LivingEntity) {
				((LivingEntity) entity).setRemoveWhenFarAway(canDespawn);
			}
			return this;
		}
		
		public Builder setNoAI(boolean noAI) {
			if(entity instanceof LivingEntity) {
				((LivingEntity) entity).setAI(!noAI);
			}
			return this;
		}
		
		/**
		 * Sets the custom name and shows it.
		 */
		public Builder setDisplayName(String displayName) {
			entity.setCustomName(displayName);
			entity.setCustomNameVisible(true);
			return this;
		}
		
		/**
		 * Removes the entity from its world.
		 */
		public Builder die() {
			entity.remove();
			return this;
		}
		
		public Entity build() {
			return entity;
		}
	}
}
