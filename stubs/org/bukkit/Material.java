// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	AIR, STONE, EMERALD_BLOCK, REDSTONE_BLOCK, RED_ROSE
}
