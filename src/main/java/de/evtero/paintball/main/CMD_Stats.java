/*
 * Shows the sender their own stats as up to seven configurable chat lines. Each line comes from
 * Messages.Stats.LineN in the plugin config. Placeholders are filled from main.st under keys
 * prefixed by the player's UUID. A line missing from the config is never sent, and a missing stat
 * shows as 0. Five blank lines go out first to push earlier chat up.
 */
package de.evtero.paintball.main;

import java.text.DecimalFormat;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_Stats implements CommandExecutor {
	
	private main plugin;
	
	public CMD_Stats(main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
    		Player p = (Player) sender;
    		
    		// Zeile 1
    		String Line1 = this.plugin.getConfig().getString("Messages.Stats.Line1");
    		// Only Line1 gets %player%; Line2 and Line7 are sent with no placeholders filled.
    		if(Line1 != null)
    			Line1 = Line1.replace("%player%", p.getName());
    		
    		// Zeile 2
    		String Line2 = this.plugin.getConfig().getString("Messages.Stats.Line2");
    		
    		// Zeile 3
    		String Line3 = this.plugin.getConfig().getString("Messages.Stats.Line3");
    		String Kills = main.st.getString(p.getUniqueId() + ".Kills");
    		// Kills is read before the check, so a missing key becomes "0" instead of null. A line
    		// left out of the config stays null and is skipped.
    		if(Line3 != null && !main.st.contains(p.getUniqueId() + ".Kills")) {
    			Line3 = Line3.replace("%kills%", "0");
    		} else if(Line3 != null) {
    			Line3 = Line3.replace("%kills%", Kills);
    		}
    		
    		// Zeile 4
    		String Line4 = this.plugin.getConfig().getString("Messages.Stats.Line4");
    		String Deaths = main.st.getString(p.getUniqueId() + ".Deaths");
    		if(Line4 != null && !main.st.contains(p.getUniqueId() + ".Deaths")) {
    			Line4 = Line4.replace("%deaths%", "0");
    		} else if(Line4 != null) {
    			Line4 = Line4.replace("%deaths%", Deaths);
    		}
    		
    		// Zeile 5
    		String Line5 = this.plugin.getConfig().getString("Messages.Stats.Line5");
    		// getDouble gives 0 for a missing key, but the ratio is only computed when both keys
    		// exist.
    		double KDRKills = main.st.getDouble(p.getUniqueId() + ".Kills");
    		double KDRDeaths = main.st.getDouble(p.getUniqueId() + ".Deaths");
    		// Ratio cases: no stats or deaths only give 0; kills only show the raw kills value,
    		// with nothing to divide by; both present give kills divided by deaths.
    		if(Line5 != null && !main.st.contains(p.getUniqueId() + ".Kills") && !main.st.contains(p.getUniqueId() + ".Deaths")) {
    			Line5 = Line5.replaceAll("%kdr%", "0");
    		} else if(Line5 != null && main.st.contains(p.getUniqueId() + ".Kills") && !main.st.contains(p.getUniqueId() + ".Deaths")) {
    			Line5 = Line5.replaceAll("%kdr%", main.st.getString(p.getUniqueId() + ".Kills"));
    		} else if(Line5 != null && !main.st.contains(p.getUniqueId() + ".Kills") && main.st.contains(p.getUniqueId() + ".Deaths")) {
    			Line5 = Line5.replaceAll("%kdr%", "0");
    		} else if(Line5 != null && main.st.contains(p.getUniqueId() + ".Kills") && main.st.contains(p.getUniqueId() + ".Deaths")) {
    			// Example: 7 kills and 3 deaths give 2.333..., which the "#.##" pattern shows as
    			// 2.33; 8 kills and 4 deaths give 2, with no trailing decimals.
    			double KDR = KDRKills / KDRDeaths;
        		DecimalFormat df = new DecimalFormat("#.##");
        		String KDRString = df.format(KDR);
        		Line5 = Line5.replaceAll("%kdr%", KDRString);
    		}
    		
    		// Zeile 6
    		String Line6 = this.plugin.getConfig().getString("Messages.Stats.Line6");
    		// KillStreak follows the same rule as kills: the stored value, or 0 when the key is
    		// absent.
    		String KillStreak = main.st.getString(p.getUniqueId() + ".KillStreak");
    		if(Line6 != null && !main.st.contains(p.getUniqueId() + ".KillStreak")) {
    			Line6 = Line6.replaceAll("%ks%", "0");
    		} else if(Line6 != null) {
    			Line6 = Line6.replaceAll("%ks%", KillStreak);
    		}
    		
    		// Zeile 7
    		String Line7 = this.plugin.getConfig().getString("Messages.Stats.Line7");
    		
    		// Senden
    		p.sendMessage(" ");
    		p.sendMessage(" ");
    		p.sendMessage(" ");
    		p.sendMessage(" ");
    		p.sendMessage(" ");
    		// '&' color codes are translated only at send time, after all placeholders are filled.
    		if(Line1 != null)
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', Line1));
    		if(Line2 != null)
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', Line2));
    		if(Line3 != null)
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', Line3));
    		if(Line4 != null)
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', Line4));
    		if(Line5 != null)
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', Line5));
    		if(Line6 != null)
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', Line6));
    		if(Line7 != null)
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', Line7));
    		return true;
    	}
		
		// A non-player sender gets only the usage text, which returning false makes the server
		// print.
		return false;
	}

}
