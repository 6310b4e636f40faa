// Stand-in for Factions, legacy API (com.massivecraft.factions.FPlayer), written from this plug-in's calls.
package com.massivecraft.factions;

import com.massivecraft.factions.struct.Relation;

import org.bukkit.entity.Player;

public class FPlayer {
    Player player;
    /**
     * Never changed, so every relation here is NEUTRAL.
     */
    private Faction faction = Faction.WILDERNESS;

    public String getFactionId() {
        return faction.getId();
    }

    public Relation getRelationTo(FPlayer other) {
        return relation(other.faction);
    }

    public Relation getRelationToLocation() {
        return relation(Board.getInstance().getFactionAt(new FLocation(player.getLocation())));
    }

    // Only fellow members of a real faction relate as members; the wilderness is neutral to all.
    private Relation relation(Faction other) {
        return !faction.isWilderness() && faction == other ? Relation.MEMBER : Relation.NEUTRAL;
    }
}
