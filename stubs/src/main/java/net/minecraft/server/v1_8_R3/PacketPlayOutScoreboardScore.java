// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutScoreboardScore implements Packet<PlayerConnection> {
    final String entry;
    final int score;

    public PacketPlayOutScoreboardScore(ScoreboardScore score) {
        this.entry = score.getPlayerName();
        this.score = score.getScore();
    }
}
