// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	
	boolean copyDefaults;
	
	/**
	 * When true, saving also writes every default that the file lacks.
	 */
	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
	
}
