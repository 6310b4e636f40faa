// Stand-in for Factions on MassiveCore (com.massivecraft.factions.entity.Faction), written from this plug-in's calls.
package com.massivecraft.factions.entity;

public class Faction {
    static final Faction NONE = new Faction("0");

    private final String id;

    Faction(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
