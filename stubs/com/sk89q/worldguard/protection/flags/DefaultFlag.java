// Stand-in for WorldGuard 6 (com.sk89q.worldguard.protection.flags.DefaultFlag), written from this plug-in's calls.
package com.sk89q.worldguard.protection.flags;

public final class DefaultFlag {
    public static final StateFlag PVP = new StateFlag();
}
