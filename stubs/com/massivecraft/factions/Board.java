// Stand-in for Factions, legacy API (com.massivecraft.factions.Board), written from this plug-in's calls.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;

public class Board {
    private static final Board instance = new Board();

    private final Map<FLocation, Faction> claims = new HashMap<>();

    public static Board getInstance() {
        return instance;
    }

    public Faction getFactionAt(FLocation location) {
        // No claim is ever added: always wilderness, unlike Factions.
        return claims.getOrDefault(location, Faction.WILDERNESS);
    }
}
