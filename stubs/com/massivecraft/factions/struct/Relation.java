// Stand-in for Factions, legacy API (com.massivecraft.factions.struct.Relation), written from this plug-in's calls.
package com.massivecraft.factions.struct;

public enum Relation {
    /**
     * Factions has more relations, such as ALLY and ENEMY.
     */
    MEMBER, NEUTRAL
}
