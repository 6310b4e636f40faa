/*
 * Package-private holder of a static string array that flags returns.
 */
package trade.libs;

class Guard {

    private static String[] flags;

    static String[] flags() {
        return flags;
    }
}
