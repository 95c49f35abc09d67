// Stand-in for the Bukkit API: an amount of one material.
package org.bukkit.inventory;

import org.bukkit.Material;

public record ItemStack(Material type, int amount) {
	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}
}
