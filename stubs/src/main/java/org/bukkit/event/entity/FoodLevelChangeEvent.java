// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Holds no food level, unlike the server's event.
 */
public class FoodLevelChangeEvent extends Event implements Cancellable {
    private final Player entity;
    private boolean cancel;

    public FoodLevelChangeEvent(Player what) {
        entity = what;
    }

    public Player getEntity() {
        return entity;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
