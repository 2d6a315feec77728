// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * YAML values read from a file, over defaults read from a stream. Paths are dotted: "messages.used-buff".
 */
public class FileConfiguration {
	
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();
	
	/**
	 * Broken YAML throws out of here, while Bukkit's loader logs it and goes on with an empty
	 * config.
	 */
	public FileConfiguration(File file, InputStream defaults) throws IOException {
		values = read(file.exists() ? new FileInputStream(file) : null);
		this.defaults = read(defaults);
	}
	
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	/**
	 * A value that is present but not a boolean gives false here, where Bukkit falls back to the
	 * default.
	 */
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
	
	public FileConfigurationOptions options() {
		return options;
	}
	
	public void save(File file) throws IOException {
		if(options.copyDefaults) {
			copyMissing(defaults, values);
		}
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(style).dump(values).getBytes(StandardCharsets.UTF_8));
	}
	
	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}
	
	private static Object find(Object section, String path) {
		for(String key : path.split("\\.")) {
			section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
		}
		return section;
	}
	
	@SuppressWarnings("unchecked")
	private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
		from.forEach((key, value) -> {
			Object present = to.putIfAbsent(key, value);
			if(present instanceof Map && value instanceof Map) {
				copyMissing((Map<String, Object>) value, (Map<String, Object>) present);
			}
		});
	}
	
	private static Map<String, Object> read(InputStream in) throws IOException {
		if(in == null) {
			return new LinkedHashMap<>();
		}
		try(InputStream stream = in) {
			Map<String, Object> map = new Yaml().load(stream);
			return map == null ? new LinkedHashMap<>() : map;
		}
	}
	
}
