/*
 * Stops players outside build mode from picking up items lying on the ground; players in the
 * plugin's Build collection pick up items normally.
 */
package de.evtero.paintball.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class EVT_ItemPickupEvent implements Listener {

	private main plugin;

	public EVT_ItemPickupEvent(main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onItemPickup(PlayerPickupItemEvent e) {
		Player p = e.getPlayer();
		if(!this.plugin.Build.contains(p)) {
			e.setCancelled(true);
		}
	}
}
