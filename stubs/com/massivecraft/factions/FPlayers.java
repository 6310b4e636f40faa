// Stand-in for Factions, legacy API (com.massivecraft.factions.FPlayers), written from this plug-in's calls.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class FPlayers {
    private static final FPlayers instance = new FPlayers();

    private final Map<UUID, FPlayer> players = new HashMap<>();

    public static FPlayers getInstance() {
        return instance;
    }

    public FPlayer getByPlayer(Player player) {
        FPlayer fPlayer = players.computeIfAbsent(player.getUniqueId(), id -> new FPlayer());
        fPlayer.player = player;
        return fPlayer;
    }
}
