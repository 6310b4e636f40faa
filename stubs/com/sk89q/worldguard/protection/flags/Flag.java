// Stand-in for WorldGuard 6 (com.sk89q.worldguard.protection.flags.Flag), written from this plug-in's calls.
package com.sk89q.worldguard.protection.flags;

public abstract class Flag<T> {
}
