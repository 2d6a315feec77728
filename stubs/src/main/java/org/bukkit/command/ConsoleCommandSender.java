// Stand-in for the Bukkit server API.
package org.bukkit.command;

/**
 * The server's console: holds every permission and prints what it is sent on standard output.
 */
public interface ConsoleCommandSender extends CommandSender {
	
	default String getName() {
		return "CONSOLE";
	}
	
	default boolean hasPermission(String name) {
		return true;
	}
	
	default void sendMessage(String message) {
		System.out.println(message);
	}
	
}
