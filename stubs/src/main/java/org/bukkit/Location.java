// Stand-in for the Bukkit server API.
package org.bukkit;

/**
 * Where a player stands. The plug-in only passes it on to playSound.
 */
public class Location {
}
