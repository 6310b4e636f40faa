/*
 * Enum with two constants, ENCHANTER and CUSTOMCOMMAND, and no behaviour of its own.
 */
package app.enchanter;

public enum EnchanterType {
    ENCHANTER, CUSTOMCOMMAND
}
