// Stand-in for Bukkit's ChatColor: each prints as the section sign and its code.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA, GOLD, GRAY, DARK_GRAY, GREEN, RED, LIGHT_PURPLE, YELLOW, WHITE, BOLD;

	public String toString(){
		return "\u00a7" + "3678acdefl".charAt(ordinal());
	}
}
