// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

/**
 * Set up from the plugin.yml that its own class loader holds, before the subclass's fields, as on a
 * server. Its data folder is plugins/NAME in the folder the server runs in.
 */
public abstract class JavaPlugin implements CommandExecutor {
	
	private final File configFile;
	private FileConfiguration config;
	
	public JavaPlugin() {
		try(InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			Map<String, Object> description = new Yaml().load(in);
			configFile = new File(new File("plugins", (String) description.get("name")), "config.yml");
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
	
	public Server getServer() {
		return Bukkit.getServer();
	}
	
	public FileConfiguration getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}
	
	public void reloadConfig() {
		try {
			config = new FileConfiguration(configFile, getClass().getClassLoader().getResourceAsStream("config.yml"));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
}
