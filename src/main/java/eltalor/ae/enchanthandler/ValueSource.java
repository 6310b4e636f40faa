/*
 * An enum that declares no constants, so it has no values.
 */
package eltalor.ae.enchanthandler;

public enum ValueSource {
}
