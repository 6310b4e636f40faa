/*
 * Holds one static value that any class in this package can read or set.
 */
package app.effects;

class SharedValue{
    public static Object value;
}
