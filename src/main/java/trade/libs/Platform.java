/*
 * An enum with no constants; code returns a constant's name in lower case.
 */
package trade.libs;

public enum Platform {
    ;

    public static String code(Platform platform) {
        return platform.name().toLowerCase();
    }
}
