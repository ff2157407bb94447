// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Not Cancellable here, unlike the server's BlockPlaceEvent.
 */
public class BlockPlaceEvent extends Event {
    private final Player player;
    private boolean canBuild;

    public BlockPlaceEvent(Player thePlayer, boolean canBuild) {
        this.player = thePlayer;
        this.canBuild = canBuild;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean canBuild() {
        return canBuild;
    }

    public void setBuild(boolean canBuild) {
        this.canBuild = canBuild;
    }
}
