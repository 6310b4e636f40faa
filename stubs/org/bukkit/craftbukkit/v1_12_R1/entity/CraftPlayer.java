// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer), written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer extends CraftHumanEntity implements Player {
    private final String name;
    private boolean op;
    private float exp;
    private int level;
    private int totalExperience;

    /** A player of an offline-mode server: the UUID comes from the name. */
    public CraftPlayer(String name, Location location) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return Bukkit.getServer().getPlayerExact(name) == this;
    }

    /** There is no client to show the message: it goes to the server log. */
    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().getLogger().info("[to " + name + "] " + message);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    /** Without a permissions plug-in a permission falls back to its default, which is operators only. */
    @Override
    public boolean hasPermission(String name) {
        return isOp();
    }

    /** Says a chat line, or runs it as a command when it starts with '/', through the same events as the server. */
    @Override
    public void chat(String msg) {
        if (msg.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, msg);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                Bukkit.dispatchCommand(this, event.getMessage().substring(1));
            }
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, this, msg, new LinkedHashSet<>(Bukkit.getOnlinePlayers()));
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            String line = "<" + getDisplayName() + "> " + event.getMessage();
            Bukkit.getServer().getLogger().info(line);
            for (Player recipient : event.getRecipients()) {
                recipient.sendMessage(line);
            }
        }
    }

    /** There is no client to send the inventory to again. */
    @Override
    public void updateInventory() {
    }

    /** There is no client to play the sound to. */
    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    @Override
    public float getExp() {
        return exp;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    /** Points from this level to the next, as in 1.12. */
    @Override
    public int getExpToLevel() {
        return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    @Override
    public void setTotalExperience(int exp) {
        totalExperience = exp;
    }

    /** Adds points, moving up levels as the server does. */
    @Override
    public void giveExp(int amount) {
        amount = Math.min(amount, Integer.MAX_VALUE - totalExperience);
        exp += (float) amount / getExpToLevel();
        totalExperience += amount;
        while (exp >= 1.0F) {
            exp = (exp - 1.0F) * getExpToLevel();
            level++;
            exp /= getExpToLevel();
        }
    }

    /** Drops the inventory through PlayerDeathEvent, then respawns at once through PlayerRespawnEvent. */
    @Override
    protected void die() {
        dead = true;
        List<ItemStack> drops = new ArrayList<>(Arrays.asList(inventory.getContents()));
        drops.removeIf(Objects::isNull);
        inventory.clear();
        PlayerDeathEvent death = new PlayerDeathEvent(this, drops, name + " died");
        Bukkit.getPluginManager().callEvent(death);
        Bukkit.getServer().getLogger().info(death.getDeathMessage());
        drop(death.getDrops());
        // Level and exp are kept here, while the server resets them on death and drops experience
        // unless the event says otherwise.
        effects.clear();
        health = MAX_HEALTH;
        dead = false;
        // Respawns where the player died, not at the world spawn or a bed as the server does.
        PlayerRespawnEvent respawn = new PlayerRespawnEvent(this, getLocation());
        Bukkit.getPluginManager().callEvent(respawn);
        location = respawn.getRespawnLocation().clone();
    }
}
