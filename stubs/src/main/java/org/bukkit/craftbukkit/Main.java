// Stand-in for the Minecraft server (Spigot 1.8.8), which no registry serves here: not the real server. It loads
// the plug-in from its plugin.yml and lets a person play it from console lines.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike CraftBukkit's Main, which parses options and starts a networked server, this class runs
 * one set of worlds and players on the calling thread, driven only by console lines.
 */
public class Main {
    private final PrintStream out;
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, CraftPlayer> players = new HashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final CraftScheduler scheduler = new CraftScheduler();
    private final SimplePluginManager pluginManager = new SimplePluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("console> " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /**
     * Starts the server with the plug-in that plugin.yml names, whose data folder is NAME in the plugins folder.
     */
    @SuppressWarnings("unchecked")
    public Main(File plugins, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.setServer(this);
        world("world");
        Map<String, Object> description;
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (Map.Entry<String, Map<String, Object>> command : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
            commands.put(command.getKey().toLowerCase(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage")));
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(plugins, name), commands);
        print("Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        Main server = new Main(new File("plugins"), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            try {
                server.line(line.trim());
            } catch (RuntimeException e) {
                out.println("error: " + e);
            }
        }
    }

    /**
     * The spawn of world "world", where players join and respawn.
     */
    public static Location spawn() {
        // Fixed here at 0, 64, 0 with no rotation; a real server uses the spawn stored with the
        // world.
        return new Location(Bukkit.getWorld("world"), 0, 64, 0, 0, 0);
    }

    /**
     * One console line: an action, "NAME /COMMAND ARGS" for a player or "/COMMAND ARGS" for the console.
     */
    public void line(String line) {
        String[] w = line.split(" +");
        if (line.startsWith("/") || w.length > 1 && w[1].startsWith("/")) {
            command(line.startsWith("/") ? null : w[0], line.substring(line.indexOf('/') + 1));
            return;
        }
        switch (w[0]) {
            case "":
                break;
            case "join":
                join(w[1]);
                break;
            case "quit":
                quit(w[1]);
                break;
            case "perm":
                player(w[1]).addPermission(w[2]);
                break;
            case "move":
                player(w[1]).teleport(new Location(world(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                        Double.parseDouble(w[5]), Float.parseFloat(w[6]), Float.parseFloat(w[7])));
                break;
            case "kill":
                kill(w[1], w.length > 2 ? w[2] : null);
                break;
            case "place":
                place(w[1]);
                break;
            case "drop":
                drop(w[1]);
                break;
            case "pickup":
                pickup(w[1]);
                break;
            case "hunger":
                hunger(w[1]);
                break;
            case "wait":
                waitTicks(Long.parseLong(w[1]));
                break;
            case "show":
                show(w[1]);
                break;
            default:
                print("Unknown console line: " + line);
        }
    }

    public void join(String name) {
        CraftPlayer player = players.computeIfAbsent(name, n -> new CraftPlayer(n, out));
        player.teleport(spawn());
        online.add(player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
        pluginManager.callEvent(event);
        broadcast(event.getJoinMessage());
    }

    public void quit(String name) {
        CraftPlayer player = player(name);
        PlayerQuitEvent event = new PlayerQuitEvent(player, name + " left the game");
        pluginManager.callEvent(event);
        online.remove(player);
        broadcast(event.getQuitMessage());
    }

    /**
     * A command typed by the player NAME, or by the console when name is null; text has no leading slash.
     */
    public void command(String name, String text) {
        CommandSender sender = name == null ? console : player(name);
        String[] w = text.trim().split(" +");
        PluginCommand command = commands.get(w[0].toLowerCase());
        if (command == null) {
            // Shorter than a real server's reply, which also points to /help.
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
        }
    }

    /**
     * The player dies, by the killer's hand when one is named; the drops are its inventory.
     */
    public void kill(String name, String killer) {
        CraftPlayer player = player(name);
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null) {
                drops.add(item);
            }
        }
        player.die(killer == null ? null : player(killer));
        PlayerDeathEvent event = new PlayerDeathEvent(player, drops, Math.min(player.getLevel() * 7, 100),
                killer == null ? name + " died" : name + " was slain by " + killer);
        pluginManager.callEvent(event);
        print(name + " drops " + event.getDrops().size() + " items and " + event.getDroppedExp() + " experience");
        broadcast(event.getDeathMessage());
    }

    public boolean place(String name) {
        // The world is spawn-protected: only a plug-in lets the block stand.
        return allowed(name, "place", new BlockPlaceEvent(player(name), false));
    }

    public boolean drop(String name) {
        return allowed(name, "drop", new PlayerDropItemEvent(player(name)));
    }

    public boolean pickup(String name) {
        return allowed(name, "pickup", new PlayerPickupItemEvent(player(name)));
    }

    public boolean hunger(String name) {
        return allowed(name, "hunger", new FoodLevelChangeEvent(player(name)));
    }

    /**
     * Time passes only through this call; a real server advances its scheduler by itself, twenty
     * ticks a second.
     */
    public void waitTicks(long ticks) {
        scheduler.advance(ticks);
    }

    public void show(String name) {
        CraftPlayer player = player(name);
        Location l = player.getLocation();
        print(name + " at " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ() + " " + l.getYaw() + " "
                + l.getPitch() + ", level " + player.getLevel() + ", " + player.getGameMode() + (player.isDead() ? ", dead" : ", alive"));
        for (PotionEffect effect : player.getActivePotionEffects()) {
            print("  effect " + effect.getType().getName() + " " + (effect.getAmplifier() + 1));
        }
        ItemStack[] items = player.getInventory().getContents();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                print("  slot " + slot + ": " + items[slot].getType() + " x" + items[slot].getAmount() + " " + items[slot].getItemMeta().getDisplayName());
            }
        }
        List<String> sidebar = player.getHandle().playerConnection.getSidebar();
        for (int i = 0; i < sidebar.size(); i++) {
            print((i == 0 ? "  sidebar: " : "    ") + sidebar.get(i));
        }
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(online);
    }

    /**
     * Fixed at 20; a real server reads the limit from server.properties.
     */
    public int getMaxPlayers() {
        return 20;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * The world of that name, made when it is new.
     */
    private World world(String name) {
        // Any name makes a world on first use, where a real server knows only the worlds it has
        // loaded.
        return worlds.computeIfAbsent(name, n -> () -> n);
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " has never joined");
        }
        return player;
    }

    private boolean allowed(String name, String action, Event event) {
        pluginManager.callEvent(event);
        boolean allowed = event instanceof BlockPlaceEvent ? ((BlockPlaceEvent) event).canBuild() : !((Cancellable) event).isCancelled();
        print(name + " " + action + (allowed ? " allowed" : " refused"));
        return allowed;
    }

    private void broadcast(String message) {
        if (message != null && !message.isEmpty()) {
            print("server> " + message);
        }
    }

    private void print(String text) {
        out.println(ChatColor.stripColor(text));
    }
}
