/*
 * Wraps all MySQL access for the economy. init pulls the credentials and host from the plugin
 * config into a JDBC URL, and each public method opens its own connection, runs its queries
 * against the GISUser table, and closes it. Rows are matched by username only, and balances are
 * stored as whole ingots. Exceptions are caught and printed, so callers get no error signal;
 * checkBal then falls back to 0. init must run before any other method, or the URL and credentials
 * are null.
 */
package me.MelleRa.GoldEco;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class sql {
	private Main main;
	private String mysqlusername;
	private String mysqlpassword;
	private String mysqlip;
	private String mysqlport;
	private String mysqldb;
	private String url;

	/**
	 * Reassigned on every call rather than kept open. When pay calls checkBal, checkBal opens and
	 * closes its own connection in this field before pay opens the next one.
	 */
	private Connection conn = null;
	private String driver = "com.mysql.jdbc.Driver";


	public void init() {
		main = Main.getInstance();
		getData();

	}
	private void getData() {
		mysqlusername = main.getConfig().getString("mysqlusername");
		mysqlpassword = main.getConfig().getString("mysqlpassword");
		mysqlip = main.getConfig().getString("mysqlip");
		mysqlport = main.getConfig().getString("mysqlport");
		mysqldb = main.getConfig().getString("mysqldb");
		url = "jdbc:mysql://" + mysqlip + ":" + mysqlport + "/" + mysqldb;

	}
	/**
	 * Dispatches on a case-insensitive action name. The player argument is used only by checkUser,
	 * so the other actions are passed a placeholder.
	 */
	public void sqlHandler(String action, String player) {
		if (action.equalsIgnoreCase("TestConnection")) {
			try {
				Class.forName(driver).newInstance();
				// Opens and closes the connection at once, only to prove the settings work; a
				// failure is just printed.
				conn = DriverManager.getConnection(url, mysqlusername, mysqlpassword);
				conn.close();
				Bukkit.getLogger().info("[GoldEco] Successfully connected to MySQL");
			} catch (Exception e) {
				e.printStackTrace();
			}
                        
                } else if (action.equalsIgnoreCase("CheckInfrastructure")) {
                        try {
                                Class.forName(driver).newInstance();
                                conn = DriverManager.getConnection(url, mysqlusername, mysqlpassword);
                                String query = "CREATE  TABLE `GISUser` ( `id` INT NOT NULL AUTO_INCREMENT , `username` VARCHAR(45) NOT NULL , `ingots` INT NOT NULL , PRIMARY KEY (`id`) );";
                                Statement stmt = conn.createStatement();
                                stmt.executeUpdate(query);
                                conn.close();
                        	Bukkit.getLogger().info("[GoldEco] Successfully added table GISUser");
                        } catch (Exception e) {
                                // A failure because the table is already there counts as a passed check
                                if (e.toString().contains("already exists")) {
                                    Bukkit.getLogger().info("[GoldEco] Database check successful");
                                }
                        }
                } else if (action.equalsIgnoreCase("checkUser")) {
                        try {
                                Class.forName(driver).newInstance();
                                conn = DriverManager.getConnection(url, mysqlusername, mysqlpassword);
                                String query = "SELECT * FROM GISUser WHERE username = ?;";
                                PreparedStatement stmt = conn.prepareStatement(query);
                                stmt.setString(1, player);
                                ResultSet rs = stmt.executeQuery();
                                // A first row means the user exists, and any further rows are
                                // skipped. No row leads to createPlayer, which inserts the name
                                // with zero ingots.
                                if (rs.next()) {
                                    while (rs.next()) {
                                    }
                                } else if (rs.next() == false) {
                                	Bukkit.getLogger().info("[GoldEco] Creating player: " + player);
                                	createPlayer(player);
                                }
                                conn.close();
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
        }

	public void createPlayer(String player) {
		try {
			Class.forName(driver).newInstance();
			conn = DriverManager.getConnection(url, mysqlusername, mysqlpassword);
			String query = "INSERT INTO GISUser (username, ingots) VALUES (?, 0);";
			PreparedStatement stmt = conn.prepareStatement(query);
			stmt.setString(1, player);
			stmt.executeUpdate();
			conn.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
        
	/**
	 * Returns 0 when there is no row or the query fails; if several rows share the name, the last
	 * one read wins.
	 */
	public int checkBal(String player) {
		int ingots = 0;
		try {
			Class.forName(driver).newInstance();
			conn = DriverManager.getConnection(url, mysqlusername, mysqlpassword);
			String query = "SELECT ingots FROM GISUser WHERE username = ?;";
			PreparedStatement stmt = conn.prepareStatement(query);
			stmt.setString(1, player);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				ingots = rs.getInt("ingots");
			}
			conn.close();
			
			return ingots;
			
		} catch (Exception e) {
			e.printStackTrace();

		}
		return ingots; 
	}
	
	/**
	 * Adds amount to the stored balance first, then removes that many gold ingots from anywhere in
	 * the inventory. The caller passes the size of the held stack, already checked to be gold
	 * ingots.
	 */
	public void deposit(int amount, Player player) {

		try {
			String username = player.getDisplayName();
			Class.forName(driver).newInstance();
			conn = DriverManager.getConnection(url, mysqlusername, mysqlpassword);
			String query = "UPDATE GISUser SET ingots = ingots + ? WHERE username = ?;";
			PreparedStatement stmt = conn.prepareStatement(query);
			stmt.setInt(1, amount);
			stmt.setString(2, username);
			stmt.executeUpdate();
			conn.close();
			ItemStack i = new ItemStack(Material.GOLD_INGOT, amount);
			player.getInventory().removeItem(i);
			player.sendMessage(ChatColor.AQUA + "Deposited");
		} catch (Exception e) {
			e.printStackTrace();

		}		

	}
	
	public void withdraw(int amount, Player player) {
		try {
			String username = player.getDisplayName();
			int ingots = 0;
			Class.forName(driver).newInstance();
			conn = DriverManager.getConnection(url, mysqlusername, mysqlpassword);
			String query = "SELECT ingots FROM GISUser WHERE username = ?;";
			PreparedStatement stmt = conn.prepareStatement(query);
			stmt.setString(1, username);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				ingots = rs.getInt("ingots");
			}
			// The balance is read before validation so the messages can quote it. The checks run
			// in order: non-positive amount, empty account, then amount above balance.
			if (amount <= 0) {
				player.sendMessage(ChatColor.AQUA + "You can only withdraw a positive amount of ingots");
			} else if (ingots == 0) {
				player.sendMessage(ChatColor.AQUA + "You have no ingots in your account");
			} else if (amount > ingots) {
				player.sendMessage(ChatColor.AQUA + "You only have " + ingots + " ingots in your account");
			} else {
				ItemStack item = new ItemStack(Material.GOLD_INGOT, amount);
				// addItem returns the ingots that did not fit, so only those handed over are
				// deducted. Withdrawing 100 with room for 64 leaves 36 over, so amount becomes 64
				// and the balance drops by 64.
				for (ItemStack rest : player.getInventory().addItem(item).values()) {
					amount -= rest.getAmount();
				}
				ingots = ingots - amount;
				// Writes the new absolute balance computed in Java, not a relative update.
				query = "UPDATE GISUser SET ingots = ? WHERE username = ?;";
				PreparedStatement update = conn.prepareStatement(query);
				update.setInt(1, ingots);
				update.setString(2, username);
				update.executeUpdate();
				player.sendMessage(ChatColor.AQUA + "Withdrew: " + amount + " ingots");
			}
			conn.close();
		} catch (Exception e) {
			e.printStackTrace();

		}		
	}

	public void pay(int amount, Player player, String target) {
		try {
			String username = player.getDisplayName();
			int ingots = checkBal(username);
			conn = DriverManager.getConnection(url, mysqlusername, mysqlpassword);
			// Checks run in order: the payer has ingots, the payer has enough, and the payee row
			// exists. The payee query only runs if the first two checks pass.
			PreparedStatement stmt = conn.prepareStatement("SELECT * FROM GISUser WHERE username = ?;");
			stmt.setString(1, target);
			if (ingots == 0) {
				player.sendMessage(ChatColor.AQUA + "You have no ingots in your account");
			} else if (amount > ingots) {
				player.sendMessage(ChatColor.AQUA + "You only have " + ingots + " ingots in your account");
			} else if (!stmt.executeQuery().next()) {
				player.sendMessage(ChatColor.AQUA + target + " has no account");
			} else {
				PreparedStatement update = conn.prepareStatement("UPDATE GISUser SET ingots = ingots + ? WHERE username = ?;");
				// One statement is reused, first with -amount on the payer and then with +amount
				// on the payee. Paying 4 from a balance of 10 leaves 6 and adds 4 to the target.
				update.setInt(1, -amount);
				update.setString(2, username);
				update.executeUpdate();
				update.setInt(1, amount);
				update.setString(2, target);
				update.executeUpdate();
				player.sendMessage(ChatColor.AQUA + "Paid: " + amount + " ingots to " + target);
			}
			conn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
