// Stand-in for the Bukkit server API.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {
	
	private static Server server;
	
	public static Server getServer() {
		return server;
	}
	
	/**
	 * Overwrites a set server; Bukkit throws instead.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}
	
	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}
	
	public static int broadcastMessage(String message) {
		return server.broadcastMessage(message);
	}
	
}
