// Stand-in for the Bukkit API: the materials that the plug-in and the console use.
package org.bukkit;

public enum Material {
	AIR, STONE, GOLD_INGOT
}
