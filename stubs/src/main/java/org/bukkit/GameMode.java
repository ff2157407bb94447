// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package org.bukkit;

/**
 * The stand-in's world puts new players in ADVENTURE.
 */
public enum GameMode {
    SURVIVAL, ADVENTURE
}
