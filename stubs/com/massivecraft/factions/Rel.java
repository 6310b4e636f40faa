// Stand-in for Factions on MassiveCore (com.massivecraft.factions.Rel), written from this plug-in's calls.
package com.massivecraft.factions;

public enum Rel {
    /**
     * Factions has more relations, such as ALLY and ENEMY.
     */
    MEMBER, NEUTRAL
}
