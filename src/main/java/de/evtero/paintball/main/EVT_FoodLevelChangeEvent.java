/*
 * Cancels every food level change for everyone, so hunger stays where it is.
 */
package de.evtero.paintball.main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class EVT_FoodLevelChangeEvent implements Listener {
	
	@EventHandler
	public void onFoodLevelChangeEvent(FoodLevelChangeEvent e) {
		e.setCancelled(true);
	}
}
