// Stand-in for the Bukkit API: a player on the console, whose messages are printed behind the name.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println(name + ": " + message.replaceAll("\u00A7.", ""));
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}
}
