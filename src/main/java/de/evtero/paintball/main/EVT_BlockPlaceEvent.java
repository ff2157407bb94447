package de.evtero.paintball.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class EVT_BlockPlaceEvent implements Listener {
	
	private main plugin;
	
	public EVT_BlockPlaceEvent(main plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Only forces placement to be allowed for build-mode players. For anyone else the event keeps
	 * whatever it already decided.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		// Wer hat den Block platziert
		Player p = e.getPlayer();
		
		// Darf der Spieler bauen?
		if(this.plugin.Build.contains(p)) {
			// Der Spieler darf bauen
			e.setBuild(true);
		}
	}

}
