/*
 * Keeps a per-player counter map and a shared flags array that the other classes in this package
 * test for null before acting.
 */
package app.effects;

import java.util.HashMap;
import java.util.UUID;

import eltalor.ae.BackendState;
import eltalor.ae.BackendType;

public class PlayerEffects {

    private static final HashMap<UUID, Integer> counters = new HashMap<>();

    private static int[] flags = new int[5];

    static {
        PlayerEffects.setFlags(flags);
    }

    public static int incrementCounter(UUID uuid) {
        int counter = PlayerEffects.counters.get(uuid) == null || PlayerEffects.getFlags() == null?0:PlayerEffects.counters.get(uuid);
        // The counter resets to 1 while BackendType.counterLimit is at least the stored value,
        // otherwise it grows by one; with a limit of 3, a stored 2 becomes 1 and a stored 4
        // becomes 5.
        counter = PlayerEffects.getFlags() == null || BackendType.counterLimit >= counter?1:counter + 1;
        PlayerEffects.counters.put(uuid, counter);
        // After the update, the flags may be replaced with a new four-element array.
        if (BackendState.shouldResetFlags()) setFlags(new int[4]);
        return counter;
    }

    public static int getCounter(UUID uuid) {
        return PlayerEffects.counters.get(uuid) == null?0:PlayerEffects.counters.get(uuid);
    }

    public static void resetCounter(UUID uuid) {
        PlayerEffects.counters.remove(uuid);
    }

    public static void setFlags(int[] flags) { PlayerEffects.flags = flags; }

    public static int[] getFlags() { return flags; }
}
