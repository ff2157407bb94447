// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package org.bukkit.inventory;

public interface PlayerInventory {
    void clear();

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();
}
