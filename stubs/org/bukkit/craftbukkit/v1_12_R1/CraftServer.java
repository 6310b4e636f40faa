// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.CraftServer), written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_12_R1.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_12_R1.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;

public final class CraftServer implements Server {
    private final Logger logger = Logger.getLogger("Minecraft");
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final SimplePluginManager pluginManager = new SimplePluginManager(this, commandMap);
    private final CraftScheduler scheduler = new CraftScheduler();
    private final SimpleServicesManager servicesManager = new SimpleServicesManager();
    private final ConsoleCommandSender console = new CraftConsoleCommandSender();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<World> worlds = new ArrayList<>();

    /** Boots the server: one world, the in-memory economy, and the Bukkit facade pointing here. */
    public CraftServer() {
        worlds.add(new CraftWorld(this, "world"));
        // CraftBukkit itself registers no Economy; there one comes only from another plug-in.
        servicesManager.register(Economy.class, new MemoryEconomy(), null, ServicePriority.Normal);
        Bukkit.setServer(this);
    }

    public String getName() {
        return "CraftBukkit";
    }

    public String getVersion() {
        return "git-CraftBukkit-stand-in (MC: 1.12.2)";
    }

    public String getBukkitVersion() {
        return "1.12.2-R0.1-SNAPSHOT";
    }

    /** Loads a plug-in whose classes are on the class path, with its data folder, and calls onLoad. */
    public Plugin loadPlugin(PluginDescriptionFile description, File dataFolder) throws InvalidPluginException {
        Plugin plugin = pluginManager.loadPlugin(description, dataFolder);
        plugin.getLogger().info("Loading " + description.getFullName());
        plugin.onLoad();
        return plugin;
    }

    /** Runs the given number of server ticks, each running the scheduler's due tasks. */
    public void runTicks(int ticks) {
        for (int i = 0; i < ticks; i++) scheduler.mainThreadHeartbeat();
    }

    /** A player logs in: spawns in the first world and PlayerJoinEvent is fired. */
    public Player addPlayer(String name) {
        if (getPlayerExact(name) != null) throw new IllegalArgumentException(name + " is already online");
        // A fixed point in the first world, whereas CraftBukkit uses the saved position or the
        // world spawn.
        CraftPlayer player = new CraftPlayer(name, new Location(worlds.get(0), 0.5, 64, 0.5));
        synchronized (players) {
            players.put(name.toLowerCase(Locale.ENGLISH), player);
        }
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(event);
        broadcast(event.getJoinMessage());
        return player;
    }

    /** A player logs out: the open inventory is closed, PlayerQuitEvent is fired, then the player leaves the online list. */
    public void removePlayer(Player player) {
        player.closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
        pluginManager.callEvent(event);
        synchronized (players) {
            players.remove(player.getName().toLowerCase(Locale.ENGLISH));
        }
        broadcast(event.getQuitMessage());
    }

    private void broadcast(String message) {
        if (message == null) return;
        console.sendMessage(message);
        for (Player p : getOnlinePlayers()) p.sendMessage(message);
    }

    /** Stops the server: every plug-in is disabled. */
    public void shutdown() {
        pluginManager.disablePlugins();
    }

    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (players) {
            // A copy taken now, unlike CraftBukkit, which returns a live unmodifiable view of its
            // player list.
            return Collections.unmodifiableList(new ArrayList<>(players.values()));
        }
    }

    public Player getPlayerExact(String name) {
        synchronized (players) {
            return players.get(name.toLowerCase(Locale.ENGLISH));
        }
    }

    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    public CraftScheduler getScheduler() {
        return scheduler;
    }

    public SimpleServicesManager getServicesManager() {
        return servicesManager;
    }

    public PluginCommand getPluginCommand(String name) {
        Command command = commandMap.getCommand(name);
        return command instanceof PluginCommand ? (PluginCommand) command : null;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) throws CommandException {
        if (sender == null) throw new IllegalArgumentException("Sender cannot be null");
        if (commandLine == null) throw new IllegalArgumentException("CommandLine cannot be null");
        if (commandMap.dispatch(sender, commandLine)) return true;
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    public Logger getLogger() {
        return logger;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /**
     * The owner is ignored and the size is not checked here; CraftBukkit keeps the holder and
     * rejects sizes that are not a multiple of 9.
     */
    public Inventory createInventory(InventoryHolder owner, int size) throws IllegalArgumentException {
        return new CraftInventory(size, null);
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) throws IllegalArgumentException {
        return new CraftInventory(size, title);
    }
}
