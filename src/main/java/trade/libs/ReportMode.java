/*
 * One constant, NEVER, whose label is its name in lower case.
 */
package trade.libs;

public enum ReportMode {
    NEVER;

    public static String label(ReportMode mode) {
        return mode.name().toLowerCase();
    }
}
