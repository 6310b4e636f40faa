package talnevex.editor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.text.utils.NameMapper;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public class NmsReflection {
    private static final String[] strings;

    // Decodes the obfuscated string table: length-prefixed segments XORed with a rotating key.
    static {
        String[] decodedArray = new String[2];
        int arrayIter = 0;
        String s = "";
        int length = "".length();
        char charDiv = '\u0017';
        int boundVar = -1;
        while (true) {
            boundVar++;
            char[] charArray = s.substring(boundVar, boundVar + charDiv).toCharArray();
            for (int j = 0; j < charArray.length; j++) {
                char usableChar;
                switch (j % 7) {
                    case 0:
                        usableChar = 'H';
                        break;
                    case 1:
                        usableChar = '\u0012';
                        break;
                    case 2:
                        usableChar = '\t';
                        break;
                    case 3:
                        usableChar = 't';
                        break;
                    case 4:
                        usableChar = 't';
                        break;
                    case 5:
                        usableChar = '=';
                        break;
                    default:
                        usableChar = '.';
                        break;
                }
                charArray[j] = (char) (charArray[j] ^ (126 ^ usableChar));
            }
            decodedArray[arrayIter++] = new String(charArray).intern();
            if ((boundVar += charDiv) < length) {
                charDiv = s.charAt(boundVar);
                continue;
            }
            break;
        }
        strings = decodedArray;
    }

    public static Class getCraftClass(String name) {
        StringBuilder craftClassSB = new StringBuilder(strings[1]).append(getServerVersion());
        craftClassSB.append("").append(name);
        return loadClass(craftClassSB.toString());
    }

    public static Class getNmsClass(String name) {
        StringBuilder nmsClassSB = new StringBuilder(strings[0]).append(getServerVersion());
        nmsClassSB.append("").append(name);
        return loadClass(nmsClassSB.toString());
    }

    public static String getServerVersion() {
        Class<? extends Server> serverClass = Bukkit.getServer().getClass();
        Package serverPackage = serverClass.getPackage();
        String packageName = serverPackage.getName();
        return packageName.substring(23);
    }

    public static Class loadClass(String path) {
        try {
            return Class.forName(NameMapper.mapClass(path));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static Object getFieldValue(Object owner, String fieldName) {
        try {
            int[] cache = BookBuilder.getCache();
            Class<?> ownerClass = owner.getClass();
            String mappedName = NameMapper.mapField(ownerClass, fieldName);
            Field field = ownerClass.getDeclaredField(mappedName);
            if (cache == null) {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field.get(owner);
            }
            return field;
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static Method findMethod(Object owner, String methodName, Class[] argumentTypes) {
        try {
            int[] cache = BookBuilder.getCache();
            Class<?> ownerClass = owner.getClass();
            methodName = NameMapper.mapMethod(methodName, ownerClass, argumentTypes);
            Method method = ownerClass.getMethod(methodName, argumentTypes);
            if (cache == null) {
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
            }
            return method;
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static Field makeAccessible(Field field) {
        field.setAccessible(true);
        return field;
    }
    
}
