// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

/**
 * Extends only CommandSender; the real Player is also a HumanEntity and OfflinePlayer.
 */
public interface Player extends CommandSender {
    PlayerInventory getInventory();

    boolean teleport(Location location);

    Location getLocation();

    UUID getUniqueId();

    String getName();

    String getDisplayName();

    void setGameMode(GameMode mode);

    boolean addPotionEffect(PotionEffect effect);

    Player getKiller();

    void playSound(Location location, Sound sound, float volume, float pitch);

    int getLevel();

    void setLevel(int level);

    void setExp(float exp);
}
