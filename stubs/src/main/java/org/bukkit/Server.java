// Stand-in for the Bukkit server: a console that loads each jar in plugins/ and reads the README's lines.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface; this stub is a class whose main acts as the server, and it runs
 * a command on every plug-in that declares its label.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		Server server = new Server();
		List<JavaPlugin> plugins = new ArrayList<>();
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
			JavaPlugin plugin = JavaPlugin.load(jar, server);
			plugin.onEnable();
			plugins.add(plugin);
		}
		Map<String, Player> players = new HashMap<>();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] words = in.nextLine().trim().split("\\s+");
			try {
				if (words[0].equals("join")) {
					players.put(words[1], new Player(words[1]));
					server.pluginManager.callEvent(new PlayerJoinEvent(players.get(words[1])));
				} else if (words[0].equals("give")) {
					players.get(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
				} else if (words.length > 1 && words[1].startsWith("/")) {
					String label = words[1].substring(1);
					for (JavaPlugin plugin : plugins) {
						PluginCommand command = plugin.getCommand(label);
						if (command != null) {
							command.execute(players.get(words[0]), label, Arrays.copyOfRange(words, 2, words.length));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}
}
