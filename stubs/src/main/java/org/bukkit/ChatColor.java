// Stand-in for the Bukkit server API.
package org.bukkit;

public enum ChatColor {
	
	GRAY('7'), RED('c'), GREEN('a'), RESET('r');
	
	private final char code;
	
	ChatColor(char code) {
		this.code = code;
	}
	
	public String toString() {
		return "§" + code;
	}
	
	/**
	 * Turns altColorChar into the section sign only where a colour or format code follows it.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for(int i = 0; i + 1 < chars.length; i++) {
			if(chars[i] == altColorChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(chars[i + 1]) >= 0) {
				chars[i] = '§';
			}
		}
		return new String(chars);
	}
	
}
