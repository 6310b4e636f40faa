/*
 * Three lookups that each return the given name unchanged; the owner and argument types are
 * ignored.
 */
package app.text.utils;

public class NameMapper {

    public static String mapClass(String path) {
        return path;
    }

    public static String mapField(Class<?> owner, String name) {
        return name;
    }

    public static String mapMethod(String name, Class<?> owner, Class<?>[] args) {
        return name;
    }
}
