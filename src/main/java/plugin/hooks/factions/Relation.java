/*
 * An enum with no constants, so it has no values.
 */
package plugin.hooks.factions;

public enum Relation {
}
