/*
 * Prints a fixed five-step setup guide in German. It does so when a player runs the KnockBackFFA
 * command with a single argument of Tutorial, Help or Setup and holds the knockbackffa.setup
 * permission. The steps point to /setspawn, /setarena, /setarenalow, /setarenaspawnlow and /kb
 * join. Every other case, including non-player senders, gets no reply.
 */
package de.evtero.paintball.main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_help implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			// Any other command name routed here is ignored without a message.
			if(cmd.getName().equalsIgnoreCase("KnockBackFFA")) {
				// equalsIgnoreCase makes help, HELP and Help equivalent; no argument, or two or
				// more, fails the length check.
				if(args.length == 1 && (args[0].equalsIgnoreCase("Tutorial") || args[0].equalsIgnoreCase("Help") || args[0].equalsIgnoreCase("Setup"))) {
					if(p.hasPermission("knockbackffa.setup")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lSchritt 1:"));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',  "&7Setze beleibit viele Spawns mit &e&l/setspawn&7."));
						// The lone-space lines separate the steps in chat.
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',  " "));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',  "&c&lSchritt 2:"));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',  "&7Setze eine Arena mit &e&l/setarena <Arena-Name>&7. Fuehre den Befehl am Spawn der Arena aus. Dort werden spaeter die Spieler hinteleportiert, wenn sie das Spiel betreten."));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',  " "));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',  "&c&lSchritt 3:"));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',  "&7Setze die Low-Position einer Arena mit &e&l/setarenalow <Arena-Name>&7. Wenn Spieler herunterfallen, werden sie ab dieser Y-Koordinate gekillt."));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',  " "));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',  "&c&lSchritt 4:"));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',  "&7Setze die Low-Position eines Spawns in einer Arena mit &e&l/setarenaspawnlow <Arena-Name>&7. Wenn sich Spieler über dieser Koordinate befinden, koennen sie sich dort nicht schlagen oder die Bloecke aus dem Shop platzieren."));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',  " "));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',  "&c&lSchritt 5:"));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',  "&7Spieler koennen sich in die Arena teleportieren mit &e&l/kb join <Arena-Name>&7. Deren Items, Ruestungen, XP und Level werden dabei in der Datei playeritems.yml gespeichert."));
					}
				}
			}
		}
		// Always true, so the server prints no usage text even when nothing was sent.
		return true;
	}

}
