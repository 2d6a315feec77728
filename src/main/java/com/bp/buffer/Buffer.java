/*
 * Bukkit plugin main class that gives the sending player a long Strength effect in five tiers, one
 * command per tier, and reloads its config on request. On enable it merges default config values
 * into the saved file, and on disable it writes the config back. onCommand picks a branch by the
 * command's registered name and checks that the sender is a player holding the tier's node or
 * buffer.*. It then optionally plays a thunder sound, applies the effect and broadcasts a
 * configured message. Messages and the sound toggle are read from the config on each call, except
 * the denial text kept in Blockmsg.
 */
package com.bp.buffer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Buffer extends JavaPlugin {
	
	/**
	 * Read and colour-translated once, when the plugin object is constructed, so later edits
	 * picked up by /buffreload do not change it; every tier's denial path sends this same text.
	 */
	public String Blockmsg =  ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.buffblockmsg"));
	/**
	 * Used for replies to players and built from ChatColor constants, while consolePrefix gives
	 * the same gray and red look with raw § codes and ends with a reset.
	 */
	public static String chatPrefix = ChatColor.GRAY + "[" + ChatColor.RED + "Buffer" + ChatColor.GRAY + "] ";
	public static final String consolePrefix = "§7[§cBuffer§7]§r ";
	
	
	/**
	 * Defaults must be merged before any command reads the config, which is why registerConfig
	 * runs first; the console lines that follow are fixed text and report nothing that was
	 * checked.
	 */
	public void onEnable() {
		registerConfig();
		Bukkit.getConsoleSender().sendMessage(consolePrefix + "§b---------------------------------");
		Bukkit.getConsoleSender().sendMessage(consolePrefix + "§aEnableing Modules...");
		Bukkit.getConsoleSender().sendMessage(consolePrefix + "§aRegestrating config...");
		Bukkit.getConsoleSender().sendMessage(consolePrefix + "§aModules and plugin enabled!");
		Bukkit.getConsoleSender().sendMessage(consolePrefix + "§b---------------------------------");
		
	}
	
	public void onDisable() {
		// Writes the in-memory config, including any defaults copied in at enable, back to the
		// plugin's config file.
		saveConfig();
		Bukkit.getConsoleSender().sendMessage(consolePrefix + "§b---------------------------------");
		Bukkit.getConsoleSender().sendMessage(consolePrefix + "§aDisableing Modules...");
		Bukkit.getConsoleSender().sendMessage(consolePrefix + "§aSaving config...");
		Bukkit.getConsoleSender().sendMessage(consolePrefix + "§aModules and plugin disabled!");
		Bukkit.getConsoleSender().sendMessage(consolePrefix + "§b---------------------------------");
	}
	
	/**
	 * Each block matches the command's name, whatever label was typed, and runs on its own.
	 * Returning true for every label means Bukkit never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		// Tier 1 uses amplifier 5; Bukkit counts amplifiers from zero, so the player gets Strength
		// VI.
		if(cmd.getName().equalsIgnoreCase("buff")) {
			String playername = sender.getName();
			// Only a Player has a location and potion effects, so other senders such as the
			// console get the refusal line at the end of this block.
			if(sender instanceof Player) {
				// Either the tier's own node or the wildcard node is enough; the nodes of the
				// other tiers play no part here.
				if(sender.hasPermission("buffer.buff") || sender.hasPermission("buffer.*")) {
					// options.sound only decides whether the thunder plays; both branches apply
					// the same effect and broadcast the same message.
					if(getConfig().getBoolean("options.sound")) {
						Sound ambience = Sound.AMBIENCE_THUNDER;
						// Duration is in ticks: 1000000 / 20 ticks per second = 50000 seconds,
						// about 13.9 hours.
						PotionEffect strength5 = new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1000000, 5);
						Location playerLocation = ((Player) sender).getLocation();
						// playSound on the player sends the sound to that player alone, at their
						// own location.
						float volume = 40;
						float pitch = 0;
						((Player) sender).playSound(playerLocation, ambience, volume, pitch);
						((Player) sender).addPotionEffect(strength5);
						// The key must exist in the saved or default config, because getString
						// returns null otherwise and the replace call would throw.
						String playerVar = getConfig().getString("messages.used-buff");
						// Example: "&a{USERNAME} is buffed" for player Steve becomes "&aSteve is
						// buffed", and the next line turns &a into a colour code before the whole
						// server sees it.
						String newVar = playerVar.replace("{USERNAME}", playername);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', newVar));
						getConfig().getString("messages.used-buff");
					} else {
						PotionEffect strength5 = new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1000000, 5);
						((Player) sender).addPotionEffect(strength5);
						String playerVar = getConfig().getString("messages.used-buff");
						String newVar = playerVar.replace("{USERNAME}", playername);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', newVar));
					}
				}
			else {
				// The sender sees the configured denial text, and a console line records who tried
				// the command.
				sender.sendMessage(Blockmsg);
				getServer().getConsoleSender().sendMessage(consolePrefix + "§c" + sender.getName() + " §etried to use /buff but didnt have the permission.");
			}
			} else {
				sender.sendMessage(ChatColor.RED + "It wouldn't make much sense if the console buffed it self.");
			}
		}
		// Tier 2 takes the same steps as /buff, with amplifier 10 (Strength XI) and the
		// used-buff-vip message.
		if(cmd.getName().equalsIgnoreCase("buffvip")) {
			String playername = sender.getName();
			
			if(sender instanceof Player) {
				if(sender.hasPermission("buffer.buffvip") || sender.hasPermission("buffer.*")) {
					if(getConfig().getBoolean("options.sound")) {
						Sound ambience = Sound.AMBIENCE_THUNDER;
						PotionEffect strength10 = new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1000000, 10);
						Location playerLocation = ((Player) sender).getLocation();
						float volume = 40;
						float pitch = 0;
						((Player) sender).playSound(playerLocation, ambience, volume, pitch);
						((Player) sender).addPotionEffect(strength10);
						String playerVar = getConfig().getString("messages.used-buff-vip");
						String newVar = playerVar.replace("{USERNAME}", playername);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', newVar));
						getConfig().getString("messages.used-buff-vip");
					} else {
						PotionEffect strength10 = new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1000000, 10);
						((Player) sender).addPotionEffect(strength10);
						String playerVar = getConfig().getString("messages.used-buff-vip");
						String newVar = playerVar.replace("{USERNAME}", playername);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', newVar));
						getConfig().getString("messages.used-buff-vip");
					}
				}
			else {
				sender.sendMessage(Blockmsg);
				getServer().getConsoleSender().sendMessage(consolePrefix + "§c" + sender.getName() + " §etried to use /buffvip but didnt have the permission.");
			}
			} else {
				sender.sendMessage(ChatColor.RED + "It wouldn't make much sense if the console buffed it self.");
			}
		}
			
			// Tier 3 uses amplifier 15, node buffer.buffgod and the used-buff-god message.
			if(cmd.getName().equalsIgnoreCase("buffgod")) {
				String playername = sender.getName();
				
				if(sender instanceof Player) {
					if(sender.hasPermission("buffer.buffgod") || sender.hasPermission("buffer.*")) {
						if(getConfig().getBoolean("options.sound")) {
							Sound ambience = Sound.AMBIENCE_THUNDER;
							PotionEffect strength15 = new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1000000, 15);
							Location playerLocation = ((Player) sender).getLocation();
							float volume = 40;
							float pitch = 0;
							((Player) sender).playSound(playerLocation, ambience, volume, pitch);
							((Player) sender).addPotionEffect(strength15);
							String playerVar = getConfig().getString("messages.used-buff-god");
							String newVar = playerVar.replace("{USERNAME}", playername);
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', newVar));
							getConfig().getString("messages.used-buff-god");
						} else {
							PotionEffect strength15 = new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1000000, 15);
							((Player) sender).addPotionEffect(strength15);
							String playerVar = getConfig().getString("messages.used-buff-god");
							String newVar = playerVar.replace("{USERNAME}", playername);
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', newVar));
							getConfig().getString("messages.used-buff-god");
						}
					}
				else {
					sender.sendMessage(Blockmsg);
					getServer().getConsoleSender().sendMessage(consolePrefix + "§c" + sender.getName() + " §etried to use /buffgod but didnt have the permission.");
				}
				} else {
					sender.sendMessage(ChatColor.RED + "It wouldn't make much sense if the console buffed it self.");
				}
			}
			
			// Tier 4 uses amplifier 20, node buffer.buffpremium and the used-buff-premium message.
			if(cmd.getName().equalsIgnoreCase("buffpremium")) {
				String playername = sender.getName();
				
				if(sender instanceof Player) {
					if(sender.hasPermission("buffer.buffpremium") || sender.hasPermission("buffer.*")) {
						if(getConfig().getBoolean("options.sound")) {
							Sound ambience = Sound.AMBIENCE_THUNDER;
							PotionEffect strength20 = new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1000000, 20);
							Location playerLocation = ((Player) sender).getLocation();
							float volume = 40;
							float pitch = 0;
							((Player) sender).playSound(playerLocation, ambience, volume, pitch);
							((Player) sender).addPotionEffect(strength20);
							String playerVar = getConfig().getString("messages.used-buff-premium");
							String newVar = playerVar.replace("{USERNAME}", playername);
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', newVar));
							getConfig().getString("messages.used-buff-premium");
						} else {
							PotionEffect strength20 = new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1000000, 20);
							((Player) sender).addPotionEffect(strength20);
							String playerVar = getConfig().getString("messages.used-buff-premium");
							String newVar = playerVar.replace("{USERNAME}", playername);
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', newVar));
							getConfig().getString("messages.used-buff-premium");
						}
					}
				else {
					sender.sendMessage(Blockmsg);
					getServer().getConsoleSender().sendMessage(consolePrefix + "§c" + sender.getName() + " §etried to use /buffpremium but didnt have the permission.");
				}
				} else {
					sender.sendMessage(ChatColor.RED + "It wouldn't make much sense if the console buffed it self.");
				}
			}
			
			// Tier 5 uses amplifier 25 and the used-buff-platinum message; the node checked is
			// buffer.platinum, not one spelled like the command.
			if(cmd.getName().equalsIgnoreCase("buffplatinum")) {
				String playername = sender.getName();
				
				if(sender instanceof Player) {
					if(sender.hasPermission("buffer.platinum") || sender.hasPermission("buffer.*")) {
						if(getConfig().getBoolean("options.sound")) {
							Sound ambience = Sound.AMBIENCE_THUNDER;
							PotionEffect strength25 = new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1000000, 25);
							Location playerLocation = ((Player) sender).getLocation();
							float volume = 40;
							float pitch = 0;
							((Player) sender).playSound(playerLocation, ambience, volume, pitch);
							((Player) sender).addPotionEffect(strength25);
							String playerVar = getConfig().getString("messages.used-buff-platinum");
							String newVar = playerVar.replace("{USERNAME}", playername);
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', newVar));
							getConfig().getString("messages.used-buff-platinum");
						} else {
							PotionEffect strength25 = new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1000000, 25);
							((Player) sender).addPotionEffect(strength25);
							String playerVar = getConfig().getString("messages.used-buff-platinum");
							String newVar = playerVar.replace("{USERNAME}", playername);
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', newVar));
							getConfig().getString("messages.used-buff-platinum");
						}
					}
				else {
					sender.sendMessage(Blockmsg);
					getServer().getConsoleSender().sendMessage(consolePrefix + "§c" + sender.getName() + " §etried to use /buffplatinum but didnt have the permission.");
				}
				} else {
					sender.sendMessage(ChatColor.RED + "It wouldn't make much sense if the console buffed it self.");
				}
			}
			
			// Players need buffer.reload or buffer.*, while any non-player sender may reload
			// without a permission check.
			if(cmd.getName().equalsIgnoreCase("buffreload")) {
				if(sender instanceof Player) {
					if(sender.hasPermission("buffer.reload") || sender.hasPermission("buffer.*")) {
						sender.sendMessage(chatPrefix + ChatColor.RESET + ChatColor.GREEN + "Attempting to reload the plugin..");
						// reloadConfig has to come before saveConfig; in the reverse order the
						// in-memory values would overwrite edits made to the file.
						reloadConfig();
						saveConfig();
						sender.sendMessage(chatPrefix + ChatColor.RESET + ChatColor.GREEN + "Plugin successfully reloaded!");
					}
					else {
						// Denied players get a fixed red line rather than Blockmsg, plus a console
						// note naming them.
						sender.sendMessage(ChatColor.RED + "You cannot reload the plugin.");
						getServer().getConsoleSender().sendMessage(consolePrefix + "§c" + sender.getName() + " §etried to reload the plugin, but doesn't have the permission.");
					}
				}
				else {
					// Non-player senders get the same two status lines, formatted with
					// consolePrefix.
					sender.sendMessage(consolePrefix + "§aAttempting to reload the plugin..");
					reloadConfig();
					saveConfig();
					sender.sendMessage(consolePrefix + "§aPlugin successfully reloaded!");
				}
			}
		return true;
	}
	
	/**
	 * copyDefaults(true) fills in any key the loaded config lacks from the default config packaged
	 * with the plugin, and saveConfig writes the result out, so a first run produces a complete
	 * config file.
	 */
	private void registerConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
}
