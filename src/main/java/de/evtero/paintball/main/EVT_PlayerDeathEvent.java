/*
 * Handles a player's death in paintball. It sends the kill, killed or died text from the plugin
 * config, clears drops and experience, updates the Deaths, Kills and KillStreak counts in st,
 * saves them to main.stats, then redraws the sidebar through ScoreBoard.sendScoreboard. A death
 * with no killer takes a shorter branch that only counts the death and resets level and
 * experience. Both branches call respawn. Ten ticks later respawn forces the respawn, moves the
 * player to a random spawn from loc and hands out a kit named from pbi.
 */
package de.evtero.paintball.main;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_8_R3.PacketPlayInClientCommand;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EVT_PlayerDeathEvent implements Listener {
	/**
	 * Set once by the constructor; respawn schedules its task under it and onDeath reads its
	 * config.
	 */
	private main plugin;
	
        public EVT_PlayerDeathEvent(main plugin) {
            this.plugin = plugin;
        }
        
    	/**
    	 * Runs the work time ticks later rather than at once; onDeath passes 10, half a second at
    	 * the normal 20 ticks a second. The forced respawn always runs, but teleport, kit and
    	 * effects follow only when the Spawn1 keys and world are all present in loc.
    	 */
    	public void respawn(final Player p, int time) {
    		Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
    			
    			@Override
    			public void run() {
    				// Skip the death screen by sending the respawn command on the player's behalf
    				((CraftPlayer)p).getHandle().playerConnection.a(new PacketPlayInClientCommand(PacketPlayInClientCommand.EnumClientCommand.PERFORM_RESPAWN));
    				
    		        if(main.loc.contains("Spawn1.X") && main.loc.contains("Spawn1.Y") && main.loc.contains("Spawn1.Z") && main.loc.contains("world") && main.loc.contains("Spawn1.Yaw") && main.loc.contains("Spawn1.Pitch")) {
    						int spawn = main.loc.getInt("spawns");
    						// rand is a whole number from 1 to spawns: with spawns 3 and
    						// Math.random() 0.7, 1 + 2.1 truncates to 3. If spawns is missing or
    						// 0, getInt gives 0 and rand is always 1, whose keys the check above
    						// has confirmed.
    						int rand = (int) (1 + Math.random() * spawn);
    		        		double X = main.loc.getDouble("Spawn"+rand+".X");
    		        		double Y = main.loc.getDouble("Spawn"+rand+".Y");
    		        		double Z = main.loc.getDouble("Spawn"+rand+".Z");
    		        		// Yaw and pitch are read with getInt, so they arrive as whole degrees
    		        		// before widening to float.
    		        		float Yaw = main.loc.getInt("Spawn"+rand+".Yaw");
    		        		float Pitch = main.loc.getInt("Spawn"+rand+".Pitch");
    		        		World world = Bukkit.getWorld(main.loc.getString("world"));
    		        		Location loc = new Location(world, X, Y, Z, Yaw, Pitch);
    		    	
    		        		p.teleport(loc);
    		        		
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
                	
                	    // One stack of 16 snowballs fills slots 1 to 4, so a fresh kit holds 64
                	    // projectiles beside the knife and one egg.
                	    ItemStack Projectile = new ItemStack(Material.SNOW_BALL, 16);
                	    ItemMeta ProjectileMeta = Projectile.getItemMeta();
                	    ProjectileMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', ProjectileDisplayName));
                	    Projectile.setItemMeta(ProjectileMeta);
                	    
                	    // setItem replaces whatever is in each slot, so slots 0 to 5 are refilled
                	    // on every respawn while the rest of the inventory is left as it is.
                	    p.getInventory().setItem(0, Knife);
                	    p.getInventory().setItem(1, Projectile);
                	    p.getInventory().setItem(2, Projectile);
                	    p.getInventory().setItem(3, Projectile);
                	    p.getInventory().setItem(4, Projectile);
                	    p.getInventory().setItem(5, Grenade);
                	    
                	    // A duration of Integer.MAX_VALUE ticks makes the effects last
                	    // indefinitely, amplifier 1 is level II, and the flags make them ambient
                	    // without particles. They are added again on each respawn because dying
                	    // clears potion effects.
                	    PotionEffect speed = new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1, true, false);
                	    PotionEffect jumpboost = new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 1, true, false);
                	    
                	    p.addPotionEffect(speed);
                	    p.addPotionEffect(jumpboost);
    		        }
    		    	
    			}
    		}, time);
    	}
        
        @EventHandler
        public void onDeath(PlayerDeathEvent e) {
            String Prefix = plugin.getConfig().getString("Prefix");
            Player p = e.getEntity();
            Player k = p.getKiller();
                if(k != null) {
                    String KillMessage = plugin.getConfig().getString("Messages.KillMessage");
                    // KillMessage goes to the killer and names the victim; KilledMessage goes to
                    // the victim and names the killer.
                    KillMessage = KillMessage.replace("%killed%", p.getName());
                    String KilledMessage = plugin.getConfig().getString("Messages.KilledMessage");
                    KilledMessage = KilledMessage.replace("%killer%", k.getName());
                            k.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + KillMessage));
                            k.playSound(k.getLocation(), Sound.LEVEL_UP, 50, 50);
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + KilledMessage));
                            p.playSound(p.getLocation(), Sound.FALL_BIG, 50, 50);
                            // Nothing drops where the player died; the kit is rebuilt in respawn
                            // instead.
                            e.setDroppedExp(0);
                            e.getDrops().clear();
                            e.setDeathMessage("");
                            respawn(p, 10);
                            // getInt returns 0 for a missing path, so a first death or kill is
                            // stored as 1 without a contains check.
                            int Deaths = main.st.getInt(p.getUniqueId()+".Deaths")+1;
                            int Kills = main.st.getInt(k.getUniqueId()+".Kills")+1;
                            main.st.set(p.getUniqueId()+".Deaths", Deaths);
                            main.st.set(k.getUniqueId()+".Kills", Kills);
                            
                            // The killer's level rises by one per kill, and a death resets the
                            // victim's level to 0 in both branches.
                            int Level = k.getLevel()+1;
                            k.setLevel(Level);
                            p.setLevel(0);
                            
                    	    // The streak becomes the stored value plus one, or 1 when none is
                    	    // stored, and is written only while it does not exceed Level. Example:
                    	    // stored 2 with new level 3 gives 3, which is saved; stored 3 with new
                    	    // level 3 gives 4, which is not, so 3 stays stored.
                    	    int killStreak = 0;
                            if(main.st.contains(k.getUniqueId().toString() + ".KillStreak")) {                            		
                            		killStreak = main.st.getInt(k.getUniqueId().toString() + ".KillStreak")+1;                  
                            } else {
                            		killStreak = 1;
                            }
                            
                            if(killStreak <= Level) {      
                            		main.st.set(k.getUniqueId().toString() + ".KillStreak", killStreak);
            				}
            				
            				// A failed save only prints the stack trace; the values already set on
            				// st stay in memory.
            				try {
    							main.st.save(main.stats);
    						} catch (IOException e1) {
    							e1.printStackTrace();
    						}
            				// Both sidebars are redrawn after the set calls, so the killer's
            				// sidebar shows the new Kills count.
            				plugin.getScoreboard();
                            ScoreBoard.sendScoreboard(p);

                            plugin.getScoreboard();
                            ScoreBoard.sendScoreboard(k);
                } else {
                            // Without a killer only the victim's Deaths count changes; no Kills or
                            // KillStreak key is touched.
                            String Died = plugin.getConfig().getString("Messages.DiedMessage");
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + Died));
                            p.playSound(p.getLocation(), Sound.FALL_BIG, 50, 50);
                            e.setDroppedExp(0);
                            e.getDrops().clear();
                            e.setDeathMessage("");
                            respawn(p, 10);
                            
                            // Gives the same result as getInt plus one in the killer branch: a
                            // missing key yields 1.
                            int deaths = 0;
                            if(main.st.contains(p.getUniqueId().toString() + ".Deaths")) {
                            		deaths = main.st.getInt(p.getUniqueId().toString() + ".Deaths")+1;
                            } else {
                            		deaths = 1;
                            }
                            
                            main.st.set(p.getUniqueId().toString() + ".Deaths", deaths);
                            
            				try {
    							main.st.save(main.stats);
    						} catch (IOException e1) {
    							e1.printStackTrace();
    						}
                            // This branch also empties the experience bar, which the killer branch
                            // leaves as it is.
                            p.setLevel(0);
                            p.setExp(0);
                            plugin.getScoreboard();
                            ScoreBoard.sendScoreboard(p);
                        }
        }
}
