// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.Main): boots the server with the plug-in on the class path and reads console lines.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.command.CommandException;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class Main {
    private static final String USAGE = "Console commands: join NAME | chat NAME TEXT | quit NAME | stop";

    private Main() {
    }

    /**
     * The arguments are ignored, unlike CraftBukkit's Main, which parses command-line options;
     * this one only reads console lines that join, chat as or remove players.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        CraftServer server = boot(new File("plugins"));
        server.getLogger().info("Done. " + USAGE);

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) lines.add(line);
            } catch (Exception e) {
                server.getLogger().log(Level.WARNING, "Console read failed", e);
            }
            lines.add("stop");
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();

        boolean running = true;
        long nextTick = System.nanoTime();
        while (running) {
            String line;
            while (running && (line = lines.poll()) != null) {
                running = handle(server, line.trim());
            }
            if (!running) break;
            server.runTicks(1);
            nextTick += TimeUnit.MILLISECONDS.toNanos(50);
            long wait = nextTick - System.nanoTime();
            if (wait > 0) {
                String next = lines.poll(wait, TimeUnit.NANOSECONDS);
                if (next != null) running = handle(server, next.trim());
            }
        }
        server.shutdown();
        server.getLogger().info("Stopped");
        System.exit(0);
    }

    /** Boots the server and enables the plug-in named by plugin.yml on the class path, with its data folder under pluginsDir. */
    public static CraftServer boot(File pluginsDir) throws Exception {
        CraftServer server = new CraftServer();
        PluginDescriptionFile description;
        // Only the single plug-in whose plugin.yml is on the class path gets loaded, whereas
        // CraftBukkit loads every plug-in jar in the plugins folder.
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalStateException("No plugin.yml on the class path");
            description = new PluginDescriptionFile(in);
        }
        Plugin plugin = server.loadPlugin(description, new File(pluginsDir, description.getName()));
        server.getPluginManager().enablePlugin(plugin);
        return server;
    }

    /** Runs one console line; returns false on stop. */
    private static boolean handle(CraftServer server, String line) {
        if (line.isEmpty()) return true;
        String[] parts = line.split(" ", 3);
        try {
            switch (parts[0]) {
                case "stop":
                    return false;
                case "join":
                    if (parts.length < 2) break;
                    server.addPlayer(parts[1]);
                    return true;
                case "quit":
                case "chat":
                    if (parts.length < (parts[0].equals("chat") ? 3 : 2)) break;
                    Player player = server.getPlayerExact(parts[1]);
                    if (player == null) {
                        server.getLogger().warning(parts[1] + " is not online");
                    } else if (parts[0].equals("quit")) {
                        server.removePlayer(player);
                    } else {
                        player.chat(parts[2]);
                    }
                    return true;
                default:
                    break;
            }
            server.getLogger().info(USAGE);
        } catch (CommandException e) {
            server.getLogger().log(Level.SEVERE, e.getMessage(), e.getCause());
        } catch (RuntimeException e) {
            server.getLogger().log(Level.SEVERE, "Console command failed: " + line, e);
        }
        return true;
    }
}
