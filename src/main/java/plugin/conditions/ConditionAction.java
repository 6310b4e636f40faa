/*
 * Lists six condition outcomes and keeps a static names array that holds six nulls until setNames
 * replaces it.
 */
package plugin.conditions;

public enum ConditionAction {
    ALLOW, STOP, FORCE, CONTINUE, REMOVE, ADD;

    private static String[] names = new String[6];

    public static void setNames(String[] names) {
        ConditionAction.names = names;
    }

    public static String[] getNames() {
        return names;
    }
}
