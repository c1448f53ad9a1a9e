// Stand-in for Bukkit's Event: the server gives each its player.
package org.bukkit.event;

import org.bukkit.entity.Player;

public abstract class Event {
	private Player player;
	private boolean cancelled;

	public Event of(Player player){
		this.player = player;
		return this;
	}

	public final Player getPlayer(){
		return player;
	}

	public boolean isCancelled(){
		return cancelled;
	}

	public void setCancelled(boolean cancel){
		cancelled = cancel;
	}
}
