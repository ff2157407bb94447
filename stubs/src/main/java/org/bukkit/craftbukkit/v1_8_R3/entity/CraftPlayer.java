// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * A player of the stand-in server; what it receives is printed as "NAME> text" without colour codes.
 */
public class CraftPlayer implements Player {
    private final String name;
    private final UUID uniqueId;
    private final PrintStream out;
    private final EntityPlayer handle = new EntityPlayer(this);
    private final Set<String> permissions = new HashSet<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final ItemStack[] items = new ItemStack[36];
    private final PlayerInventory inventory = new PlayerInventory() {
        @Override
        public void clear() {
            Arrays.fill(items, null);
        }

        @Override
        public void setItem(int index, ItemStack item) {
            items[index] = item;
        }

        @Override
        public ItemStack[] getContents() {
            return items.clone();
        }
    };
    private Location location;
    /**
     * New players start in ADVENTURE here, whereas the server uses its default game mode.
     */
    private GameMode gameMode = GameMode.ADVENTURE;
    private Player killer;
    private int level;
    private float exp;
    private boolean dead;

    public CraftPlayer(String name, PrintStream out) {
        this.name = name;
        this.out = out;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public void sendMessage(String message) {
        // Printed to the stream instead of sent to a client.
        out.println(name + "> " + ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only permissions added through addPermission count; the server also grants operators and
        // permission defaults.
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public boolean teleport(Location location) {
        // Always succeeds and stores the given object; the server fires a cancellable
        // PlayerTeleportEvent.
        this.location = location;
        return true;
    }

    @Override
    public Location getLocation() {
        // Null before any teleport or respawn; the server always gives a location.
        return location;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    /**
     * Refused while an effect of that type is active, as on the server.
     */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        return effects.putIfAbsent(effect.getType(), effect) == null;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only prints; location, volume and pitch are ignored.
        out.println(name + " hears " + sound);
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    public boolean isDead() {
        return dead;
    }

    /**
     * Dies by the killer's hand, or by none when it is null: inventory and effects are gone, and it stays dead
     * until it respawns.
     */
    public void die(Player killer) {
        this.killer = killer;
        dead = true;
        inventory.clear();
        effects.clear();
    }

    public void respawn() {
        if (dead) {
            dead = false;
            location = Main.spawn();
            out.println(name + " respawns");
        }
    }

    /**
     * Its client has dropped the connection.
     */
    public void lostConnection(String reason) {
        out.println(name + " lost connection: " + reason);
    }
}
