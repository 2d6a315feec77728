// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public interface Server {
	
	ConsoleCommandSender getConsoleSender();
	
	Collection<? extends Player> getOnlinePlayers();
	
	/**
	 * Gives the message to every online player and to the console, and returns how many players
	 * got it.
	 */
	default int broadcastMessage(String message) {
		for(Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		getConsoleSender().sendMessage(message);
		return getOnlinePlayers().size();
	}
	
}
