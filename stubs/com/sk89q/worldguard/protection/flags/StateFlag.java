// Stand-in for WorldGuard 6 (com.sk89q.worldguard.protection.flags.StateFlag), written from this plug-in's calls.
package com.sk89q.worldguard.protection.flags;

public class StateFlag extends Flag<StateFlag.State> {
    /**
     * WorldGuard also has ALLOW.
     */
    public enum State { DENY }
}
