/*
 * An enum with no constants; encode returns a constant's name in lower case.
 */
package trade.libs;

public enum Encoding {
    ;

    public static String encode(Encoding encoding) {
        return encoding.name().toLowerCase();
    }
}
