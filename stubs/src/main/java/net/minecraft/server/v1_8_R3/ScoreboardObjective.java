// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package net.minecraft.server.v1_8_R3;

public class ScoreboardObjective {
    private final String name;

    public ScoreboardObjective(Scoreboard scoreboard, String name, IScoreboardCriteria criteria) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
