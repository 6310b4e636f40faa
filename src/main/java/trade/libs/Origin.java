/*
 * An enum with no constants, so it has no values.
 */
package trade.libs;

public enum Origin {
}
