// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface World {
	String getName();
	Block getBlockAt(Location location);
	List<Entity> getEntities();
}
