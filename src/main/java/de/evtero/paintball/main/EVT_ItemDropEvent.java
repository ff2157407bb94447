/*
 * Stops players outside build mode from dropping items, so their kit stays in the inventory;
 * players in the plugin's Build collection drop items normally.
 */
package de.evtero.paintball.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class EVT_ItemDropEvent implements Listener {

	private main plugin;
	
	public EVT_ItemDropEvent(main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void ItemDropEvent(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		if(!plugin.Build.contains(p)) {
			e.setCancelled(true);
		}
	}
}
