/*
 * Builds the leave message from the config after a player quits and refreshes every remaining
 * player's sidebar. The placeholders are filled the same way as in the join message.
 */
package de.evtero.paintball.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class EVT_PlayerQuitEvent implements Listener {
	private main plugin;
	
        public EVT_PlayerQuitEvent(main plugin) {
            this.plugin = plugin;
        }
        
        @EventHandler
        public void onQuit(PlayerQuitEvent e) {
            Player p = e.getPlayer();
            	// The leaver is still in getOnlinePlayers while this event runs, so one is
            	// subtracted: with 5 listed, the message shows 4.
            	int onlinePlayers = Bukkit.getOnlinePlayers().size()-1;
            	int maxPlayers = Bukkit.getMaxPlayers();
            	String OnlinePlayers = String.valueOf(onlinePlayers);
            	String MaxPlayers = String.valueOf(maxPlayers);
            	
            	String LeaveMessage = plugin.getConfig().getString("Messages.LeaveMessage");
            	LeaveMessage = LeaveMessage.replaceAll("%maxplayers%", MaxPlayers);
            	LeaveMessage = LeaveMessage.replaceAll("%onlineplayers%", OnlinePlayers);
            	LeaveMessage = LeaveMessage.replaceAll("%player%", p.getDisplayName());
            	e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', LeaveMessage));
            	
            	// The sidebars count the players online, so they are redrawn a tick later, once the
            	// leaver is gone from the list.
            	Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
            		@Override
            		public void run() {
            			for(Player all : Bukkit.getOnlinePlayers()) {
            				plugin.getScoreboard();
            				ScoreBoard.sendScoreboard(all);
            			}
            		}
            	}, 1);
        }
}
