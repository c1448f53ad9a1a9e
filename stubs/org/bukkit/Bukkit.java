// Stand-in for Bukkit's Bukkit.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	public static Server getServer(){
		return server;
	}

	public static void setServer(Server server){
		Bukkit.server = server;
	}

	/**
	 * Every online player gets it, while Bukkit checks broadcast permission.
	 */
	public static int broadcastMessage(String message){
		for (Player p : server.getOnlinePlayers()){
			p.sendMessage(message);
		}
		return server.getOnlinePlayers().size();
	}
}
