/*
 * Draws a nine-line sidebar for one player by sending scoreboard packets straight to the client.
 * Each call builds a new Scoreboard and removes the previous objective of the same name. It then
 * recreates and displays the objective and sends one score per configured line, with %kills% and
 * %onlineplayers% filled in from st and the online list. The event listeners call it after each
 * join, quit and death. The plugin field must be set through the constructor before the first
 * call.
 */
package de.evtero.paintball.main;

import net.minecraft.server.v1_8_R3.IScoreboardCriteria;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardDisplayObjective;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardObjective;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardScore;
import net.minecraft.server.v1_8_R3.Scoreboard;
import net.minecraft.server.v1_8_R3.ScoreboardObjective;
import net.minecraft.server.v1_8_R3.ScoreboardScore;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ScoreBoard {
    /**
     * Static so the static sendScoreboard can read the config. It is null until an instance is
     * constructed, and each new instance replaces it.
     */
    private static main plugin;

    public ScoreBoard(main plugin) {
        ScoreBoard.plugin = plugin;
    }
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public static void sendScoreboard(Player p) {
    	String displayName = plugin.getConfig().getString("Scoreboard.DisplayName");
    	
    	// The board is local to this call and is used only to build packets, so nothing is shared
    	// between players or calls.
    	Scoreboard board = new Scoreboard();
    	// The objective's name is fixed, so the remove packet of a later call matches the objective
    	// this call creates. The translated display name is only its title, which, unlike a name,
    	// may be longer than sixteen characters.
    	ScoreboardObjective obj = board.registerObjective("Paintball", IScoreboardCriteria.b);
    	obj.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayName));
    	
    	// Mode 1 removes and mode 0 creates the objective on the client, and display slot 1 is the
    	// sidebar.
    	PacketPlayOutScoreboardObjective removepacket = new PacketPlayOutScoreboardObjective(obj, 1);
    	PacketPlayOutScoreboardObjective createpacket = new PacketPlayOutScoreboardObjective(obj, 0);
    	PacketPlayOutScoreboardDisplayObjective display = new PacketPlayOutScoreboardDisplayObjective(1, obj);
    	
        // A player with no Kills key in st shows 0.
        int kills;
        
			if(main.st.contains(p.getUniqueId().toString() + ".Kills")) {
				kills = main.st.getInt(p.getUniqueId().toString() + ".Kills");
			} else {
				kills = 0;
			}
			
			// Counted when the call runs; the quit listener delays its call by a tick so the
			// leaver is left out.
			int onlineplayers = Bukkit.getOnlinePlayers().size();
    		
    		String Kills = String.valueOf(kills);
            String online = String.valueOf(onlineplayers);

            // Only %kills% and %onlineplayers% are replaced; any other text in a line is shown as
            // written once the & codes are translated.
            String line1 = plugin.getConfig().getString("Scoreboard.Line1");
            line1 = line1.replaceAll("%kills%", Kills);
            line1 = line1.replaceAll("%onlineplayers%", online);
            
            String line2 = plugin.getConfig().getString("Scoreboard.Line2");
            line2 = line2.replaceAll("%kills%", Kills);
            line2 = line2.replaceAll("%onlineplayers%", online);

            String line3 = plugin.getConfig().getString("Scoreboard.Line3");
            line3 = line3.replaceAll("%kills%", Kills);
            line3 = line3.replaceAll("%onlineplayers%", online);

            String line4 = plugin.getConfig().getString("Scoreboard.Line4");
            line4 = line4.replaceAll("%kills%", Kills);
            line4 = line4.replaceAll("%onlineplayers%", online);

            String line5 = plugin.getConfig().getString("Scoreboard.Line5");
            line5 = line5.replaceAll("%kills%", Kills);
            line5 = line5.replaceAll("%onlineplayers%", online);

            String line6 = plugin.getConfig().getString("Scoreboard.Line6");
            line6 = line6.replaceAll("%kills%", Kills);
            line6 = line6.replaceAll("%onlineplayers%", online);

            String line7 = plugin.getConfig().getString("Scoreboard.Line7");
            line7 = line7.replaceAll("%kills%", Kills);
            line7 = line7.replaceAll("%onlineplayers%", online);

            String line8 = plugin.getConfig().getString("Scoreboard.Line8");
            line8 = line8.replaceAll("%kills%", Kills);
            line8 = line8.replaceAll("%onlineplayers%", online);

            String line9 = plugin.getConfig().getString("Scoreboard.Line9");
            line9 = line9.replaceAll("%kills%", Kills);
            line9 = line9.replaceAll("%onlineplayers%", online);
            
    	// Each line's translated text becomes the entry name of its score.
    	ScoreboardScore s1 = new ScoreboardScore(board,obj,ChatColor.translateAlternateColorCodes('&', line1));
    	ScoreboardScore s2 = new ScoreboardScore(board,obj,ChatColor.translateAlternateColorCodes('&', line2));
    	ScoreboardScore s3 = new ScoreboardScore(board,obj,ChatColor.translateAlternateColorCodes('&', line3));
    	ScoreboardScore s4 = new ScoreboardScore(board,obj,ChatColor.translateAlternateColorCodes('&', line4));
    	ScoreboardScore s5 = new ScoreboardScore(board,obj,ChatColor.translateAlternateColorCodes('&', line5));
    	ScoreboardScore s6 = new ScoreboardScore(board,obj,ChatColor.translateAlternateColorCodes('&', line6));
    	ScoreboardScore s7 = new ScoreboardScore(board,obj,ChatColor.translateAlternateColorCodes('&', line7));
    	ScoreboardScore s8 = new ScoreboardScore(board,obj,ChatColor.translateAlternateColorCodes('&', line8));
    	ScoreboardScore s9 = new ScoreboardScore(board,obj,ChatColor.translateAlternateColorCodes('&', line9));
    	
    	// The sidebar lists higher scores first, so Line1 with 8 sits at the top and Line9 with 0
    	// at the bottom.
    	s1.setScore(8);
    	s2.setScore(7);
    	s3.setScore(6);
    	s4.setScore(5);
    	s5.setScore(4);
    	s6.setScore(3);
    	s7.setScore(2);
    	s8.setScore(1);
    	s9.setScore(0);
    	
    	PacketPlayOutScoreboardScore ps1 = new PacketPlayOutScoreboardScore(s1);
    	PacketPlayOutScoreboardScore ps2 = new PacketPlayOutScoreboardScore(s2);
    	PacketPlayOutScoreboardScore ps3 = new PacketPlayOutScoreboardScore(s3);
    	PacketPlayOutScoreboardScore ps4 = new PacketPlayOutScoreboardScore(s4);
    	PacketPlayOutScoreboardScore ps5 = new PacketPlayOutScoreboardScore(s5);
    	PacketPlayOutScoreboardScore ps6 = new PacketPlayOutScoreboardScore(s6);
    	PacketPlayOutScoreboardScore ps7 = new PacketPlayOutScoreboardScore(s7);
    	PacketPlayOutScoreboardScore ps8 = new PacketPlayOutScoreboardScore(s8);
    	PacketPlayOutScoreboardScore ps9 = new PacketPlayOutScoreboardScore(s9);
    	
    	// Remove goes first so the objective from the previous call is cleared before the same
    	// name is created again. Create must precede display and the scores, which refer to the
    	// objective by name.
    	sendPacket(p, removepacket);
    	sendPacket(p, createpacket);
    	sendPacket(p, display);
    	sendPacket(p, ps1);
    	sendPacket(p, ps2);
    	sendPacket(p, ps3);
    	sendPacket(p, ps4);
    	sendPacket(p, ps5);
    	sendPacket(p, ps6);
    	sendPacket(p, ps7);
    	sendPacket(p, ps8);
    	sendPacket(p, ps9);
    }
    
    /**
     * The cast requires a CraftBukkit player; the packet goes out directly on that player's
     * connection.
     */
    public static void sendPacket(Player p, Packet<?> packet) {
        ((CraftPlayer)p).getHandle().playerConnection.sendPacket(packet);
    }
}
