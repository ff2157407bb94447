/*
 * Records the player's current position as the next numbered spawn in main.loc and writes it to
 * the main.locations file. The first call also stores the player's world as the arena world, and
 * later calls only act when the player stands in that world. Spawns are numbered from 1 upward
 * through the spawns counter. The key layout SpawnN.X/Y/Z/Yaw/Pitch is what the build command
 * reads back when sending players to a random spawn.
 */
package de.evtero.paintball.main;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_SetSpawn implements CommandExecutor {
	
	private main plugin;
	
	public CMD_SetSpawn(main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String Prefix = plugin.getConfig().getString("Prefix");
		if(cmd.getName().equalsIgnoreCase("SetSpawn")) {
			if(sender instanceof Player) {
				Player p = (Player) sender;
				
				// Ist der Spieler berechtigt
				if(p.hasPermission("paintball.setup")) {
					// Anzahl der Komandoargumente
					if(args.length == 0) {
						int spawns;
						
						// Welt auslesen
						World world;
						// If the stored world isn't loaded, getWorld gives null, no player's world
						// matches it, and the command does nothing.
						if(main.loc.contains("world")) {
							world = Bukkit.getWorld(main.loc.getString("world"));
						} else {
							world = p.getLocation().getWorld();
							main.loc.set("world", p.getLocation().getWorld().getName());
						}
						
						// Befindet sich der Spieler in der richtigen Welt?
						if(p.getLocation().getWorld() == world) {
							// Anzahl der Spawns auslesen oder erstellen
							if(main.loc.contains("spawns")) {
								// Example: with spawns at 2, this call writes Spawn3.* and sets
								// spawns to 3. The counter is set in memory before the save, so a
								// failed save still leaves it raised for the next call.
								spawns = main.loc.getInt("spawns");
							} else {
								spawns = 0;
							}
							
							// Spawns um 1 erhöhen
							spawns = spawns + 1;
							
							// Update Anzahl
							main.loc.set("spawns", spawns);
							
							// Standort erstellen
							Location arena;
							arena = p.getLocation();
							
							// Standort Speichern
							main.loc.set("Spawn" + spawns + ".X", arena.getX());
							main.loc.set("Spawn" + spawns + ".Y", arena.getY());
							main.loc.set("Spawn" + spawns + ".Z", arena.getZ());
							main.loc.set("Spawn" + spawns + ".Yaw", arena.getYaw());
							main.loc.set("Spawn" + spawns + ".Pitch", arena.getPitch());
							
							// Datei speichern
							try {
								main.loc.save(main.locations);
								String SetArena = this.plugin.getConfig().getString("Messages.SetSpawn");
								// %spawn% in the configured message becomes the new spawn number.
								SetArena = SetArena.replaceAll("%spawn%", String.valueOf(spawns));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + SetArena));
							} catch (IOException e) {
								e.printStackTrace();
								String CantSaveFile = this.plugin.getConfig().getString("Errors.CantSaveFile");
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + CantSaveFile));
							}
						}
					} else {
						String Usage = this.plugin.getConfig().getString("Errors.SetSpawnUsage");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + Usage));
					}
				} else {
					String NoPerms = this.plugin.getConfig().getString("Errors.NoPermissions");
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NoPerms));
				}
			} else {
				String NoPlayer = this.plugin.getConfig().getString("Errors.NoPlayer");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NoPlayer));
			}
		}
		// Always true, so the server never adds the usage text; the SetSpawnUsage message covers
		// extra arguments instead.
		return true;
	}

}
