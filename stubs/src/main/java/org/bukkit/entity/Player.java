// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

/**
 * Bukkit's Player declares far more methods.
 */
public interface Player extends CommandSender {
	
	Location getLocation();
	
	void playSound(Location location, Sound sound, float volume, float pitch);
	
	boolean addPotionEffect(PotionEffect effect);
	
}
