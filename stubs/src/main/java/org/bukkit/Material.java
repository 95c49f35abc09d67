// Stand-in for the Bukkit API: materials with their old numeric ids.
package org.bukkit;

import java.util.Arrays;

public enum Material {
	AIR(0), STONE(1), GOLD_INGOT(266);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		return Arrays.stream(values()).filter(material -> material.id == id).findFirst().orElse(null);
	}
}
