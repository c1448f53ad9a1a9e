// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	Location getLocation();

	default World getWorld(){
		return getLocation().world;
	}

	default void remove(){
		getWorld().getEntities().remove(this);
	}
}
