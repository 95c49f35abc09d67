/*
 * Handles the four economy commands, but only when a player sends them. Each branch builds a fresh
 * sql helper, calls init so it reads the connection settings, and then passes the work to one sql
 * method. Balances are keyed by the player's display name.
 */
package me.MelleRa.GoldEco;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GoldEcoCommandExecutor implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("gbal")) {
				String username = player.getDisplayName();
				sql s = new sql();
				s.init();
				int ingots = s.checkBal(username);
				player.sendMessage(ChatColor.AQUA + "You have: " + ingots + " Ingots");
			}
			
			else if (cmd.getName().equalsIgnoreCase("gdeposit")) {
				// The whole stack in the main hand is deposited, so the stack size is the amount.
				ItemStack item = player.getItemInHand();
				int amount = item.getAmount();
                if (item.getType() == Material.GOLD_INGOT) {
                	sql s = new sql();
                	s.init();
                	s.deposit(amount, player);
                } else {
                	player.sendMessage(ChatColor.AQUA + "Please use gold ingots");
                }
			}
			
			else if (cmd.getName().equalsIgnoreCase("gwithdraw")) {
				// Zero is caught here; negative amounts are turned away inside withdraw.
				int amount = Integer.parseInt(args[0]);
				if (amount == 0) {
					player.sendMessage(ChatColor.AQUA + "You can't withdraw 0 ingots");
				} else {
					sql s = new sql();
					s.init();
					s.withdraw(amount, player);
				}
			}
			
			else if (cmd.getName().equalsIgnoreCase("gpay")) {
				// args[0] is the payee's name and args[1] is the amount.
				int amount = Integer.parseInt(args[1]);
				if (args[0].length() > 0 && amount <= 0) {
					player.sendMessage(ChatColor.AQUA + "You pay 0 ingots");
				} else {
					sql s = new sql();
					s.init();
					s.pay(amount, player, args[0]);
				}
			}
		}
		// Returning true means Bukkit never prints the command's usage text, even for console
		// senders, which get no reply at all.
		return true;
	}
}
