/*
 * Toggles a player in and out of build mode with a command that takes no arguments. Entering adds
 * the player to the plugin's shared Build collection, which the item drop and pickup listeners
 * check, then empties the inventory and sends the join message. Leaving removes the player and
 * empties the inventory. When spawn 1 and a world are stored in main.loc, it also teleports the
 * player to a random saved spawn. It then hands out the game kit, whose item names come from
 * main.pbi. Messages come from the plugin config, prefixed with plugin.Prefix.
 */
package de.evtero.paintball.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CMD_Build implements CommandExecutor {
	
	/**
	 * Gives access to the shared Build collection, the config and the message prefix.
	 */
	private main plugin;
	
	public CMD_Build(main plugin) {
		this.plugin = plugin;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			// Players without the permission get the NoPermissions message, and the method falls
			// through to the final return false.
			if(p.hasPermission("paintball.build")) {
				// Any argument skips the toggle entirely and reaches the final return false.
				if(args.length == 0) {
					// Membership in Build alone decides the direction of the toggle: present means
					// leave, absent means enter.
					if(this.plugin.Build.contains(p)) {
						this.plugin.Build.remove(p);
			            String Leave = plugin.getConfig().getString("Messages.LeaveBuildMode");
			            p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.Prefix + Leave));
			        	// Clearing first removes whatever was built or collected in build mode
			        	// before the kit is handed out.
			        	p.getInventory().clear();
			        	
			            // Items
			            if(main.loc.contains("Spawn1.X") && main.loc.contains("Spawn1.Y") && main.loc.contains("Spawn1.Z") && main.loc.contains("world") && main.loc.contains("Spawn1.Yaw") && main.loc.contains("Spawn1.Pitch")) {
			            	// Spawn
			        		int spawn = main.loc.getInt("spawns");
			        		// Picks a spawn number from 1 to spawns inclusive. With spawns = 3,
			        		// Math.random() in [0, 1) gives 1 + [0, 3), which the int cast
			        		// truncates to 1, 2 or 3. If the spawns key is missing, getInt gives 0
			        		// and rand is 1, whose keys the check above requires.
			        		int rand = (int)(1 + Math.random()*spawn);
			        		double X = main.loc.getDouble("Spawn" + rand + ".X");
			        		double Y = main.loc.getDouble("Spawn" + rand + ".Y");
			        		double Z = main.loc.getDouble("Spawn" + rand + ".Z");
			        		// Yaw and pitch are read with getInt, so they reach the teleport as
			        		// whole numbers.
			        		float Yaw = main.loc.getInt("Spawn" + rand + ".Yaw");
			        		float Pitch = main.loc.getInt("Spawn" + rand + ".Pitch");
			        		// The world is looked up by its stored name, and the spawn coordinates
			        		// apply within that world.
			        		World world = Bukkit.getWorld(main.loc.getString("world"));
			                Location loc = new Location(world, X, Y, Z, Yaw, Pitch);
			                p.teleport(loc);
			                
			                // Items auslesen
			            	String KnifeDisplayName = main.pbi.getString("KnifeDisplayName");
				            String GrenadeDisplayName = main.pbi.getString("GrenadeDisplayName");
				            String ProjectileDisplayName = main.pbi.getString("ProjectileDisplayName");
				            
				            // Messer
				            ItemStack Knife = new ItemStack(Material.IRON_SWORD);
			  	            // Display names are translated from '&' color codes and set on the
			  	            // item's meta, and the meta must be written back with setItemMeta for
			  	            // the name to show.
			  	            ItemMeta KnifeMeta = Knife.getItemMeta();
			  	            KnifeMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', KnifeDisplayName));
			  	            Knife.setItemMeta(KnifeMeta);
			  	            
			  	            // Granate
			  	            ItemStack Grenade = new ItemStack(Material.EGG);
			  	            ItemMeta GrenadeMeta = Grenade.getItemMeta();
			  	            GrenadeMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', GrenadeDisplayName));
			  	            Grenade.setItemMeta(GrenadeMeta);
			  	            
			  	            // Projektile
			  	            ItemStack Projectile = new ItemStack(Material.SNOW_BALL, 16);
			  	            // One stack of 16 snowballs is built and placed into four hotbar
			  	            // slots.
			  	            ItemMeta ProjectileMeta = Projectile.getItemMeta();
			  	            ProjectileMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', ProjectileDisplayName));
			  	            Projectile.setItemMeta(ProjectileMeta);
			  	            
			  	            // Items ins Inventar setzen
			  	            p.getInventory().setItem(0, Knife);
			  	            // Slot layout: knife in 0, the snowball stack in 1 to 4, grenade in 5.
			  	            p.getInventory().setItem(1, Projectile);
			  	            p.getInventory().setItem(2, Projectile);
			  	            p.getInventory().setItem(3, Projectile);
			  	            p.getInventory().setItem(4, Projectile);
			  	            p.getInventory().setItem(5, Grenade);
			            	} else {
			            		// Without spawn 1 and a world stored, the player keeps their
			            		// position, already has the leave message, and only gets the same
			            		// kit as above.
			            		this.plugin.Build.remove(p);
					        	p.getInventory().clear();
					        	
					        	// Items auslesen
				            	String KnifeDisplayName = main.pbi.getString("KnifeDisplayName");
					            String GrenadeDisplayName = main.pbi.getString("GrenadeDisplayName");
					            String ProjectileDisplayName = main.pbi.getString("ProjectileDisplayName");
					            
					            // Messer
					            ItemStack Knife = new ItemStack(Material.IRON_SWORD);
				  	            ItemMeta KnifeMeta = Knife.getItemMeta();
				  	            KnifeMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', KnifeDisplayName));
				  	            Knife.setItemMeta(KnifeMeta);
				  	            
				  	            // Granate
				  	            ItemStack Grenade = new ItemStack(Material.EGG);
				  	            ItemMeta GrenadeMeta = Grenade.getItemMeta();
				  	            GrenadeMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', GrenadeDisplayName));
				  	            Grenade.setItemMeta(GrenadeMeta);
				  	            
				  	            // Projektile
				  	            ItemStack Projectile = new ItemStack(Material.SNOW_BALL, 16);
				  	            ItemMeta ProjectileMeta = Projectile.getItemMeta();
				  	            ProjectileMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', ProjectileDisplayName));
				  	            Projectile.setItemMeta(ProjectileMeta);
				  	            
				  	            // Items ins Inventar setzen
				  	            p.getInventory().setItem(0, Knife);
				  	            p.getInventory().setItem(1, Projectile);
				  	            p.getInventory().setItem(2, Projectile);
				  	            p.getInventory().setItem(3, Projectile);
				  	            p.getInventory().setItem(4, Projectile);
				  	            p.getInventory().setItem(5, Grenade);
			            	}
					} else {
						// Entering build mode only empties the inventory; the player is not moved.
						this.plugin.Build.add(p);
						p.getInventory().clear();
						String Join = plugin.getConfig().getString("Messages.JoinBuildMode");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.Prefix + Join));
					}
					// Returning true after a toggle keeps the server from printing the usage text.
					return true;
				}
			} else {
				String NoPermissions = this.plugin.getConfig().getString("Errors.NoPermissions");
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.Prefix + NoPermissions));
			}
		} else {
			// Console and other non-player senders get the NoPlayer message.
			String NoPlayer = this.plugin.getConfig().getString("Errors.NoPlayer");
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.Prefix + NoPlayer));
			return false;
		}
		// Returning false makes the server also print the command's usage text, so an extra
		// argument gets only that.
		return false;
	}

}
