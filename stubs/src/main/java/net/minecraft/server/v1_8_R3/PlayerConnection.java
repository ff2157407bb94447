// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

/**
 * The connection to one player's client, which keeps the sidebar that the scoreboard packets build.
 */
public class PlayerConnection {
    private final CraftPlayer player;
    private final Map<String, Integer> scores = new HashMap<>();
    private String title;
    private boolean shown;
    private boolean closed;

    public PlayerConnection(CraftPlayer player) {
        this.player = player;
    }

    @SuppressWarnings("rawtypes")
    public void sendPacket(final Packet packet) {
        if (closed) {
            return;
        }
        if (packet instanceof PacketPlayOutScoreboardObjective) {
            PacketPlayOutScoreboardObjective objectivePacket = (PacketPlayOutScoreboardObjective) packet;
            // The client reads at most 16 characters of an objective's name and 32 of its title; a longer one
            // breaks its decoder, and it drops the connection.
            if (objectivePacket.name.length() > 16 || objectivePacket.displayName.length() > 32) {
                closed = true;
                player.lostConnection("a string is longer than the client reads");
            }
            // Mode 1 removes the objective, mode 0 creates it empty.
            scores.clear();
            shown = false;
            title = objectivePacket.mode == 0 ? objectivePacket.displayName : null;
        } else if (packet instanceof PacketPlayOutScoreboardDisplayObjective) {
            shown = ((PacketPlayOutScoreboardDisplayObjective) packet).slot == 1 && title != null;
        } else if (packet instanceof PacketPlayOutScoreboardScore) {
            PacketPlayOutScoreboardScore score = (PacketPlayOutScoreboardScore) packet;
            scores.put(score.entry, score.score);
        }
    }

    /**
     * The client's respawn request.
     */
    public void a(PacketPlayInClientCommand packet) {
        player.respawn();
    }

    /**
     * The sidebar's title, then its entries from the highest score down; empty while none is shown.
     */
    public List<String> getSidebar() {
        List<String> lines = new ArrayList<>();
        if (shown) {
            lines.add(title);
            scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .forEach(entry -> lines.add(entry.getKey()));
        }
        return lines;
    }
}
