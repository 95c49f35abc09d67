// Stand-in for the Bukkit API: a player's 36 slots; slot 0 is the hand.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Map;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	public ItemStack getItemInHand() {
		return slots[0] != null ? slots[0] : new ItemStack(Material.AIR, 0);
	}

	public void removeItem(ItemStack item) {
		int left = item.amount();
		for (int i = 0; i < slots.length && left > 0; i++) {
			if (slots[i] != null && slots[i].type() == item.type()) {
				left -= slots[i].amount();
				slots[i] = left < 0 ? new ItemStack(item.type(), -left) : null;
			}
		}
	}

	/**
	 * Unlike Bukkit, stacks never merge or split here: each takes one empty slot.
	 */
	public Map<Integer, ItemStack> addItem(ItemStack item) {
		int free = Arrays.asList(slots).indexOf(null);
		if (free >= 0) {
			slots[free] = item;
		}
		return free < 0 ? Map.of(0, item) : Map.of();
	}
}
