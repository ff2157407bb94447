// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package net.minecraft.server.v1_8_R3;

public class ScoreboardObjective {
    private final String name;
    private String displayName;

    /**
     * Ignores the scoreboard and criteria, which the server's objective keeps.
     */
    public ScoreboardObjective(Scoreboard scoreboard, String name, IScoreboardCriteria criteria) {
        this.name = name;
        this.displayName = name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
