// Stand-in for Bukkit's PlayerMoveEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.event.Event;

public class PlayerMoveEvent extends Event {
	/**
	 * Bukkit's event also has getFrom().
	 */
	private final Location to;

	public PlayerMoveEvent(Location to){
		this.to = to;
	}

	public Location getTo(){
		return to;
	}
}
