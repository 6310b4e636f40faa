/*
 * Lists the faction backends and keeps a static BackendState array that setStates assigns.
 */
package plugin.hooks.factions;

import eltalor.ae.BackendState;

public enum Backend {
    NONE, FACTIONSMCORE, FACTIONSUUID;

    private static BackendState[] states;

    public static void setStates(BackendState[] states) {
        Backend.states = states;
    }
}
