// Stand-in for the Bukkit server: loads the plug-in jars in plugins/ and runs what is typed at it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.yaml.snakeyaml.Yaml;

/**
 * Console lines: "join NAME node..." brings a player online, "as NAME /command args" runs a command as
 * that player, "stop" or the end of input disables the plug-ins and exits; any other line is a
 * command typed at the console.
 */
public class StandInServer implements Server {
	
	private final ConsoleCommandSender console = new ConsoleCommandSender() {};
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		Bukkit.setServer(server);
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars) {
			server.enable(new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +");
			if(words[0].equals("join") && words.length > 1) {
				server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
			} else if(words[0].equals("as") && words.length > 2) {
				server.dispatch(server.players.get(words[1]), line.trim().split(" +", 3)[2]);
			} else if(!words[0].isEmpty()) {
				server.dispatch(server.console, line);
			}
		}
		server.stop();
	}
	
	/**
	 * Creates the main class named by the plugin.yml that the loader holds, enables it and routes
	 * the commands it declares to it.
	 */
	public JavaPlugin enable(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try(InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		if(declared != null) {
			String prefix = description.get("name").toString().toLowerCase() + ":";
			declared.keySet().forEach(name -> {
				commands.put(name.toString().toLowerCase(), plugin);
				commands.put(prefix + name.toString().toLowerCase(), plugin);
			});
		}
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}
	
	public OnlinePlayer join(String name, String... nodes) {
		OnlinePlayer player = new OnlinePlayer(name, nodes);
		players.put(name, player);
		return player;
	}
	
	/**
	 * Runs a typed command line, a leading slash and the plug-in's "name:" prefix allowed, with the
	 * label as typed.
	 */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		String name = words[0].toLowerCase();
		JavaPlugin plugin = commands.get(name);
		if(sender == null) {
			console.sendMessage("No such player is online.");
		} else if(plugin == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			plugin.onCommand(sender, new Command(name.substring(name.indexOf(':') + 1)), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
	
	public void stop() {
		plugins.forEach(JavaPlugin::onDisable);
	}
	
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}
	
	public Collection<OnlinePlayer> getOnlinePlayers() {
		return players.values();
	}
	
	/**
	 * A player holding exactly the permission nodes it was given. What it receives is kept and
	 * printed, a line each, behind its name.
	 */
	public static class OnlinePlayer implements Player {
		
		public final List<String> received = new ArrayList<>();
		private final String name;
		private final List<String> nodes;
		private final Location location = new Location();
		
		OnlinePlayer(String name, String... nodes) {
			this.name = name;
			this.nodes = Arrays.asList(nodes);
		}
		
		public String getName() {
			return name;
		}
		
		public boolean hasPermission(String node) {
			return nodes.contains(node);
		}
		
		public void sendMessage(String message) {
			receive(message);
		}
		
		public Location getLocation() {
			return location;
		}
		
		public void playSound(Location location, Sound sound, float volume, float pitch) {
			receive("sound " + sound + " volume " + volume + " pitch " + pitch);
		}
		
		public boolean addPotionEffect(PotionEffect effect) {
			receive("effect " + effect);
			return true;
		}
		
		private void receive(String line) {
			received.add(line);
			System.out.println("[" + name + "] " + line);
		}
		
	}
	
}
