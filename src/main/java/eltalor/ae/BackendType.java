/*
 * A public static int limit that starts at zero and can be written by any class.
 */
package eltalor.ae;

public class BackendType {

    public static int counterLimit = 0;
}
