package de.evtero.paintball.main;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in class the server loads from plugin.yml. Holds the shared files and the players in build
 * mode, and registers the commands and listeners.
 */
public class main extends JavaPlugin {
	
	public static File locations, stats;
	public static FileConfiguration loc, st, pbi;
	
	public ArrayList<Player> Build = new ArrayList<Player>();
	// Ends with a space, so Prefix + text reads like the other classes' Prefix + " " + text.
	public String Prefix;
	
	@Override
	public void onEnable() {
		saveDefaultConfig();
		Prefix = getConfig().getString("Prefix") + " ";
		
		// Dateien laden
		locations = new File(getDataFolder(), "locations.yml");
		stats = new File(getDataFolder(), "stats.yml");
		File items = new File(getDataFolder(), "items.yml");
		if(!items.exists()) {
			saveResource("items.yml", false);
		}
		loc = YamlConfiguration.loadConfiguration(locations);
		st = YamlConfiguration.loadConfiguration(stats);
		pbi = YamlConfiguration.loadConfiguration(items);
		
		// Befehle registrieren
		getCommand("build").setExecutor(new CMD_Build(this));
		getCommand("stats").setExecutor(new CMD_Stats(this));
		getCommand("setspawn").setExecutor(new CMD_SetSpawn(this));
		getCommand("KnockBackFFA").setExecutor(new CMD_help());
		
		// Events registrieren
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new EVT_PlayerJoinEvent(this), this);
		pm.registerEvents(new EVT_PlayerQuitEvent(this), this);
		pm.registerEvents(new EVT_PlayerDeathEvent(this), this);
		pm.registerEvents(new EVT_BlockPlaceEvent(this), this);
		pm.registerEvents(new EVT_ItemDropEvent(this), this);
		pm.registerEvents(new EVT_ItemPickupEvent(this), this);
		pm.registerEvents(new EVT_FoodLevelChangeEvent(), this);
	}
	
	/**
	 * Sets this plug-in on ScoreBoard, whose static sendScoreboard reads it.
	 */
	public ScoreBoard getScoreboard() {
		return new ScoreBoard(this);
	}
}
