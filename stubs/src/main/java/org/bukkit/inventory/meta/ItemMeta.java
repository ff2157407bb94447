// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package org.bukkit.inventory.meta;

public interface ItemMeta {
    String getDisplayName();

    void setDisplayName(String name);
}
