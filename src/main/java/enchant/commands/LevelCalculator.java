/*
 * Picks a random whole number between two bounds, both included.
 */
package enchant.commands;

import java.util.concurrent.ThreadLocalRandom;

public class LevelCalculator {

    public static int calculateLevel(int from, int to) {
        // The bounds may come in either order, and the +1 makes the larger one reachable, so
        // calculateLevel(5, 2) returns 2, 3, 4 or 5.
        return ThreadLocalRandom.current().nextInt(Math.min(from, to), Math.max(from, to) + 1);
    }
}
