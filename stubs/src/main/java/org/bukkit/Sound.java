// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package org.bukkit;

public enum Sound {
    LEVEL_UP, FALL_BIG
}
