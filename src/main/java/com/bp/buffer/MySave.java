/*
 * Declares a command-executor plugin class that has no members of its own.
 */
package com.bp.buffer;

import org.bukkit.command.CommandExecutor;
import org.bukkit.plugin.java.JavaPlugin;

public class MySave extends JavaPlugin implements CommandExecutor {
	
}
