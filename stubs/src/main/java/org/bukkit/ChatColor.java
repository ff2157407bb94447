// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package org.bukkit;

public enum ChatColor {
    ;

    /**
     * Hands on to bungeecord-chat's ChatColor, the real one that Spigot carries.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
    }
}
