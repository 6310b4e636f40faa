// Stand-in for Factions on MassiveCore (com.massivecraft.factions.entity.MPlayer), written from this plug-in's calls.
package com.massivecraft.factions.entity;

import com.massivecraft.factions.Rel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class MPlayer {
    private static final Map<UUID, MPlayer> players = new HashMap<>();

    /**
     * Never changed, so every relation here is NEUTRAL.
     */
    private Faction faction = Faction.NONE;

    // Looked up by the player or by the player's UUID.
    public static MPlayer get(Object oid) {
        UUID id = oid instanceof Player ? ((Player) oid).getUniqueId() : (UUID) oid;
        return players.computeIfAbsent(id, key -> new MPlayer());
    }

    public String getFactionId() {
        return faction.getId();
    }

    public Rel getRelationTo(MPlayer other) {
        return getRelationTo(other.faction);
    }

    // Only fellow members of a real faction relate as members; no faction is neutral to all.
    public Rel getRelationTo(Faction other) {
        return faction != Faction.NONE && faction == other ? Rel.MEMBER : Rel.NEUTRAL;
    }
}
