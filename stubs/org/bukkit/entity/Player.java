// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;
import org.bukkit.potion.*;

public interface Player extends Entity, CommandSender {
	String getName();
	void sendMessage(String message);
	boolean isOp();
	GameMode getGameMode();
	void setGameMode(GameMode mode);
	void setHealth(double health);
	void setFoodLevel(int level);
	void setSaturation(float saturation);
	void setFireTicks(int ticks);
	boolean addPotionEffect(PotionEffect effect);
	void removePotionEffect(PotionEffectType type);
	PlayerInventory getInventory();
	ItemStack getItemInHand();
	List<Entity> getNearbyEntities(double x, double y, double z);
}
