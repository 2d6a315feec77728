/*
 * Drives the Buffer plug-in through StandInServer: each test clears the config file, installs a
 * fresh server as Bukkit's, enables the plug-in, then joins players, dispatches commands and
 * compares each player's received lines in order. Sounds, effects and chat all land in that one
 * list, so an index such as get(1) means the second thing a player was sent.
 */
package com.bp.buffer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.StandInServer.OnlinePlayer;
import org.bukkit.command.ConsoleCommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs in target/server, where the plug-in keeps plugins/Buffer/config.yml.
 */
class BufferTest {
	
	/**
	 * Relative, like the plugins/NAME/config.yml path that JavaPlugin builds, so it matches only
	 * while plugin.yml names the plug-in Buffer.
	 */
	private static final File CONFIG = new File("plugins/Buffer/config.yml");
	/**
	 * The line that playSound records; 40.0 and 0.0 are the float volume and pitch as Java prints
	 * them.
	 */
	private static final String THUNDER = "sound AMBIENCE_THUNDER volume 40.0 pitch 0.0";
	
	private StandInServer server;
	private Buffer buffer;
	
	@BeforeEach
	void enable() throws Exception {
		// Removing it first makes every test start from the bundled defaults.
		Files.deleteIfExists(CONFIG.toPath());
		server = new StandInServer();
		// Must come before enable, since Bukkit's static calls read this server.
		Bukkit.setServer(server);
		buffer = (Buffer) server.enable(Buffer.class.getClassLoader());
	}
	
	private static void edit(String yaml) throws IOException {
		Files.write(CONFIG.toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}
	
	private static String effect(int amplifier) {
		// Mirrors PotionEffect's toString behind the "effect " prefix that OnlinePlayer adds.
		return "effect INCREASE_DAMAGE amplifier " + amplifier + " for 1000000 ticks";
	}
	
	@Test
	void enablingWritesTheDefaultConfig() throws IOException {
		try(InputStream defaults = Buffer.class.getResourceAsStream("/config.yml"); InputStream written = Files.newInputStream(CONFIG.toPath())) {
			assertEquals((Object) new Yaml().load(defaults), new Yaml().load(written));
		}
	}
	
	/**
	 * The shown level is the amplifier plus one: 5 is Strength VI and 25 is Strength XXVI.
	 */
	@ParameterizedTest
	@CsvSource({
		"buff, buffer.buff, 5, §aSteve §7got §cStrength VI§7!",
		"buffvip, buffer.buffvip, 10, §aSteve §7got §cStrength XI§7!",
		"buffgod, buffer.buffgod, 15, §aSteve §7got §cStrength XVI§7!",
		"buffpremium, buffer.buffpremium, 20, §aSteve §7got §cStrength XXI§7!",
		"buffplatinum, buffer.platinum, 25, §aSteve §7got §cStrength XXVI§7!"
	})
	void buffGivesTheTierAndTellsEveryone(String command, String node, int amplifier, String broadcast) {
		OnlinePlayer steve = server.join("Steve", node);
		OnlinePlayer alex = server.join("Alex");
		server.dispatch(steve, "/" + command);
		// Thunder comes first, then the effect, then the broadcast; Alex, who joined without
		// nodes, gets only the broadcast.
		assertEquals(Arrays.asList(THUNDER, effect(amplifier), broadcast), steve.received);
		assertEquals(Collections.singletonList(broadcast), alex.received);
	}
	
	@Test
	void buffAnswersToThePluginPrefixedName() {
		OnlinePlayer steve = server.join("Steve", "buffer.buff");
		// dispatch strips the slash and finds buffer:buff among the prefixed names.
		server.dispatch(steve, "/buffer:buff");
		assertEquals(effect(5), steve.received.get(1));
	}
	
	@Test
	void reloadRereadsConfigFromDisk() throws IOException {
		OnlinePlayer steve = server.join("Steve", "buffer.buff");
		edit("messages:\n  used-buff: '&e{USERNAME} is strong'\n");
		// Sent by the console, which holds every permission.
		server.dispatch(server.getConsoleSender(), "buffreload");
		server.dispatch(steve, "/buff");
		assertEquals("§eSteve is strong", steve.received.get(2));
	}
	
	@Test
	void disablingWritesTheConfigBackOverAnEdit() throws IOException {
		byte[] enabled = Files.readAllBytes(CONFIG.toPath());
		edit("options:\n  sound: false\n");
		// stop runs onDisable, which is expected to save the loaded config over the edit, byte for
		// byte.
		server.stop();
		assertArrayEquals(enabled, Files.readAllBytes(CONFIG.toPath()));
	}
	
	@Test
	void wildcardNodeGrantsATier() {
		// hasPermission matches exact strings, so this passes only if the plug-in asks for
		// buffer.* itself.
		OnlinePlayer steve = server.join("Steve", "buffer.*");
		server.dispatch(steve, "/buffplatinum");
		assertEquals(effect(25), steve.received.get(1));
	}
	
	@Test
	void soundOffGivesTheEffectSilently() throws IOException {
		edit("options:\n  sound: false\n");
		buffer.reloadConfig();
		OnlinePlayer steve = server.join("Steve", "buffer.buffgod");
		server.dispatch(steve, "/buffgod");
		assertEquals(Arrays.asList(effect(15), "§aSteve §7got §cStrength XVI§7!"), steve.received);
	}
	
	@Test
	void refusesPlayersWithoutTheNodeAndTheConsole() {
		OnlinePlayer alex = server.join("Alex", "buffer.buff");
		server.dispatch(alex, "/buffvip");
		server.dispatch(alex, "/buffreload");
		assertEquals(Arrays.asList("§cYou do not have permission to use this buff.", "§cYou cannot reload the plugin."), alex.received);
		List<String> console = new ArrayList<>();
		// Keeps the console's full permissions but collects its messages, so the refusal comes
		// from being the console.
		server.dispatch(new ConsoleCommandSender() {
			public void sendMessage(String message) {
				console.add(message);
			}
		}, "buff");
		assertEquals(Collections.singletonList("§cIt wouldn't make much sense if the console buffed it self."), console);
	}
	
}
