/*
 * Sets up a joining player. With Spawn1 and a world stored in loc, it teleports them to a random
 * spawn, adds a Kills entry of 0 to st if there is none, and gives the same kit and lasting speed
 * and jump effects as respawn in EVT_PlayerDeathEvent. Without those keys the player gets the
 * Errors.NoSpawn text and survival mode instead. Either way the join message is filled in, and
 * every online player's sidebar is redrawn because the online count shown on it has just changed.
 */
package de.evtero.paintball.main;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EVT_PlayerJoinEvent implements Listener {
	private main plugin;
	
        public EVT_PlayerJoinEvent(main plugin) {
            this.plugin = plugin;
        }
        
        @EventHandler
        public void onJoin(PlayerJoinEvent e) {
        	Player p = e.getPlayer();
        		
		        if(main.loc.contains("Spawn1.X") && main.loc.contains("Spawn1.Y") && main.loc.contains("Spawn1.Z") && main.loc.contains("world") && main.loc.contains("Spawn1.Yaw") && main.loc.contains("Spawn1.Pitch")) {
							// rand runs from 1 to spawns: spawns 4 and Math.random() 0.99 give 1 +
							// 3.96, truncated to 4.
							int spawn = main.loc.getInt("spawns");
							int rand = (int) (1 + Math.random() * spawn);
		        		double X = main.loc.getDouble("Spawn"+rand+".X");
		        		double Y = main.loc.getDouble("Spawn"+rand+".Y");
		        		double Z = main.loc.getDouble("Spawn"+rand+".Z");
		        		float Yaw = main.loc.getInt("Spawn"+rand+".Yaw");
		        		float Pitch = main.loc.getInt("Spawn"+rand+".Pitch");
		        		World world = Bukkit.getWorld(main.loc.getString("world"));
		        		Location loc = new Location(world, X, Y, Z, Yaw, Pitch);
		        		
		        		p.teleport(loc);
		        		
		            		// Only Kills is seeded here; Deaths is first written on a death. The
		            		// save sits inside the check, so a returning player causes no write.
		            		if(!main.st.contains(p.getUniqueId().toString() + ".Kills")) {
		            			main.st.set(p.getUniqueId().toString() + ".Kills", 0);
		        			try {
		        				main.st.save(main.stats);
		        			} catch (IOException e1) {
		        				e1.printStackTrace();
		        			}
		            		}
		            		
		        	String KnifeDisplayName = main.pbi.getString("KnifeDisplayName");
		        	String GrenadeDisplayName = main.pbi.getString("GrenadeDisplayName");
		        	String ProjectileDisplayName = main.pbi.getString("ProjectileDisplayName");
		        			
        	    ItemStack Knife = new ItemStack(Material.IRON_SWORD);
        	    ItemMeta KnifeMeta = Knife.getItemMeta();
        	    KnifeMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', KnifeDisplayName));
        	    Knife.setItemMeta(KnifeMeta);
        	
        	    ItemStack Grenade = new ItemStack(Material.EGG);
        	    ItemMeta GrenadeMeta = Grenade.getItemMeta();
        	    GrenadeMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', GrenadeDisplayName));
        	    Grenade.setItemMeta(GrenadeMeta);
        	
        	    ItemStack Projectile = new ItemStack(Material.SNOW_BALL, 16);
        	    ItemMeta ProjectileMeta = Projectile.getItemMeta();
        	    ProjectileMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', ProjectileDisplayName));
        	    Projectile.setItemMeta(ProjectileMeta);
        	    
        	    // Same slot layout as after a respawn: knife in 0, four stacks of 16 snowballs in
        	    // 1 to 4, egg in 5.
        	    p.getInventory().setItem(0, Knife);
        	    p.getInventory().setItem(1, Projectile);
        	    p.getInventory().setItem(2, Projectile);
        	    p.getInventory().setItem(3, Projectile);
        	    p.getInventory().setItem(4, Projectile);
        	    p.getInventory().setItem(5, Grenade);
        	    
        	    PotionEffect speed = new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1, true, false);
        	    PotionEffect jumpboost = new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 1, true, false);
        	    
        	    p.addPotionEffect(speed);
        	    p.addPotionEffect(jumpboost);
		        } else {
	            	String ArenaNotSet = plugin.getConfig().getString("Errors.NoSpawn");
	            	p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.Prefix + ArenaNotSet));
	    		p.setGameMode(GameMode.SURVIVAL);
		        }

        	// The joining player is already in getOnlinePlayers during this event, so the count is
        	// used as is, unlike on quit.
        	int onlinePlayers = Bukkit.getOnlinePlayers().size();
        	int maxPlayers = Bukkit.getMaxPlayers();
        	String OnlinePlayers = String.valueOf(onlinePlayers);
        	String MaxPlayers = String.valueOf(maxPlayers);

        	String JoinMessage = plugin.getConfig().getString("Messages.JoinMessage");
        	// replaceAll treats each placeholder as a regular expression, but percent signs and
        	// letters have no special meaning there, so each placeholder matches literally.
        	JoinMessage = JoinMessage.replaceAll("%maxplayers%", MaxPlayers);
        	JoinMessage = JoinMessage.replaceAll("%onlineplayers%", OnlinePlayers);
        	JoinMessage = JoinMessage.replaceAll("%player%", p.getDisplayName());        	
        	e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', JoinMessage));
        	
            // The newcomer is included, so their own sidebar is drawn along with everyone else's.
            for(Player all : Bukkit.getOnlinePlayers()) {
            	plugin.getScoreboard();
				ScoreBoard.sendScoreboard(all);
            }
        }
}
