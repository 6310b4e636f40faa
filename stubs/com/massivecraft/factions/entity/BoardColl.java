// Stand-in for Factions on MassiveCore (com.massivecraft.factions.entity.BoardColl), written from this plug-in's calls.
package com.massivecraft.factions.entity;

import com.massivecraft.massivecore.ps.PS;

import java.util.HashMap;
import java.util.Map;

public class BoardColl {
    private static final BoardColl instance = new BoardColl();

    private final Map<PS, Faction> claims = new HashMap<>();

    public static BoardColl get() {
        return instance;
    }

    public Faction getFactionAt(PS ps) {
        // No claim is ever added: always no faction, unlike Factions.
        return claims.getOrDefault(ps, Faction.NONE);
    }
}
