// Stand-in for the Bukkit API: the colour code put before a message.
package org.bukkit;

public enum ChatColor {
	AQUA('b');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00A7" + code;
	}
}
