// Stand-in for the Bukkit API: a player's 36 slots; slot 0 is the hand.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	public ItemStack getItemInHand() {
		return slots[0] != null ? slots[0] : new ItemStack(Material.AIR, 0);
	}

	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (item.equals(slots[i])) {
				slots[i] = null;
			}
		}
	}

	public void addItem(ItemStack item) {
		int free = Arrays.asList(slots).indexOf(null);
		if (free >= 0) {
			slots[free] = item;
		}
	}
}
