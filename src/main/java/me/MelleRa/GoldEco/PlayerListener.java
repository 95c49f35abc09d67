/*
 * On each join, makes sure the player's display name has a row in the balance table, creating one
 * with zero ingots if needed.
 */
package me.MelleRa.GoldEco;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener  {
	public static Main plugin;
        sql s = new sql();
	@EventHandler()
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player player = e.getPlayer();
                s.init();
                s.sqlHandler("checkUser", player.getDisplayName());	
	}
}
