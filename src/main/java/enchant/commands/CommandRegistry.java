/*
 * Holds one static object, created when the class loads, that getState returns.
 */
package enchant.commands;

class CommandRegistry {

    private static Object state = new Object();

    static Object getState() {
        return state;
    }
}
