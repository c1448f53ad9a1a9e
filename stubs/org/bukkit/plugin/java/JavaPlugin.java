// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.*;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	public final Server getServer(){
		return Bukkit.getServer();
	}

	public final Logger getLogger(){
		// Bukkit returns the plugin's own PluginLogger instead.
		return Logger.getLogger(getClass().getName());
	}
}
