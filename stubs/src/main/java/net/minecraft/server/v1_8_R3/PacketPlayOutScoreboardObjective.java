// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutScoreboardObjective implements Packet<PlayerConnection> {
    final String name;
    final String displayName;
    final int mode;

    public PacketPlayOutScoreboardObjective(ScoreboardObjective objective, int mode) {
        this.name = objective.getName();
        this.displayName = objective.getDisplayName();
        this.mode = mode;
    }
}
