// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package net.minecraft.server.v1_8_R3;

public class Scoreboard {

    public ScoreboardObjective registerObjective(String name, IScoreboardCriteria criteria) {
        return new ScoreboardObjective(this, name, criteria);
    }
}
