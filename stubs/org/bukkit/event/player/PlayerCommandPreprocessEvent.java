// Stand-in for Bukkit's PlayerCommandPreprocessEvent.
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class PlayerCommandPreprocessEvent extends Event {
	private final String message;

	/**
	 * Bukkit's constructor also takes the player.
	 */
	public PlayerCommandPreprocessEvent(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}
}
