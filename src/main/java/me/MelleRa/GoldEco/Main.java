/*
 * Plugin entry point. On enable it registers the join listener and one command executor per
 * economy command, stores itself as the shared instance, writes the default config, and then
 * checks the database connection and table.
 */
package me.MelleRa.GoldEco;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private static Main instance;
    private sql s;
	public final PlayerListener pl = new PlayerListener();
	public void onEnable() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(pl, this);
        
        getCommand("gbal").setExecutor(new GoldEcoCommandExecutor());
        getCommand("gdeposit").setExecutor(new GoldEcoCommandExecutor());
        getCommand("gwithdraw").setExecutor(new GoldEcoCommandExecutor());
        getCommand("gpay").setExecutor(new GoldEcoCommandExecutor());
       
        // Must be set before s.init() below, because init reads the config through getInstance.
        instance = this;
        getConfig().options().copyDefaults(true);
        this.saveConfig();
        
        s = new sql();
        s.init();
        s.sqlHandler("TestConnection", "lol");
        s.sqlHandler("CheckInfrastructure", "lol");
	}
		
	public void onDisable() {
		saveConfig();
	}
    
    public static Main getInstance() {
        return instance;
    }
}
