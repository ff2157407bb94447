// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package net.minecraft.server.v1_8_R3;

public interface Packet<T> {
}
