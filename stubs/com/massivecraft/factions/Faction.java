// Stand-in for Factions, legacy API (com.massivecraft.factions.Faction), written from this plug-in's calls.
package com.massivecraft.factions;

public class Faction {
    static final Faction WILDERNESS = new Faction("0");

    private final String id;

    Faction(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isWilderness() {
        return this == WILDERNESS;
    }
}
