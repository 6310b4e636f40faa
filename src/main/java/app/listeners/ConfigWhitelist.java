/*
 * Loads lists of allowed string values from the plugin config into a static map, one list per key
 * of one configuration section, and answers whether a value is allowed for a key. The section path
 * and the key prefix come from a four-entry string table that the static initializer fills before
 * any constructor runs. A key with no loaded list allows every value. All instances share the map,
 * and each constructor call adds entries or overwrites them.
 */
package app.listeners;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.text.utils.ConfigFlags;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigWhitelist
{
    private static HashMap<String, List<String>> allowed;
    private static int flag;
    private static final String[] strings;

    public ConfigWhitelist(final JavaPlugin javaPlugin) {
        final FileConfiguration config = javaPlugin.getConfig();
        // Table entry 3 is the section path. When the config lacks that section, ConfigFlags is
        // asked for a default list under entry 1, with entry 2 as its only element.
        final String sectionPath = ConfigWhitelist.strings[3];
        if (!config.contains(sectionPath)) {
            ConfigFlags.getOrDefaultList(ConfigWhitelist.strings[1], Arrays.asList(ConfigWhitelist.strings[2]));
        }
        for (final String key : javaPlugin.getConfig().getConfigurationSection(sectionPath).getKeys(false)) {
            // Each key's list is read at entry 0 followed by the key, so entry 0 acts as the path
            // prefix for the section.
            final List<String> stringList = javaPlugin.getConfig().getStringList(ConfigWhitelist.strings[0] + key);
            ConfigWhitelist.allowed.put(key, stringList);
        }
    }
    
    public static boolean isAllowed(final String key, final String value) {
        final List<String> list = ConfigWhitelist.allowed.get(key);
        // A key that was never loaded is unrestricted, so any value passes.
        if (list == null) {
            return true;
        }
        return list.contains(value);
    }
    
    // Decodes the obfuscated string table: length-prefixed parts, XOR-masked per character
    static {
        final String[] decoded = new String[4];
        int count = 0;
        setFlag(0);
        String data = "";
        int dataLength = "".length();
        char partLength = '\u0011';
        int pos = -1;
        int seed = 26;
        boolean lastSegment = false;
        // Each pass takes partLength chars after pos and XORs each one with seed ^ mask, then
        // stores the interned result. The mask cycles through seven constants by index mod 7, so
        // for example j = 8 gives 8 % 7 = 1 and mask 118. The char right after the part gives the
        // next part's length.
        while (true) {
            ++pos;
            final String part = data.substring(pos, pos + partLength);
            final char[] chars = part.toCharArray();
            for (int j = 0; j < chars.length; ++j) {
                int mask;
                switch (j % 7) {
                    case 0: {
                        mask = 78;
                        break;
                    }
                    case 1: {
                        mask = 118;
                        break;
                    }
                    case 2: {
                        mask = 69;
                        break;
                    }
                    case 3: {
                        mask = 60;
                        break;
                    }
                    case 4: {
                        mask = 58;
                        break;
                    }
                    case 5: {
                        mask = 29;
                        break;
                    }
                    default: {
                        mask = 28;
                        break;
                    }
                }
                chars[j] = (char)(chars[j] ^ (seed ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            // When the first data string is used up, the loop restarts on a second one with its
            // own first length and seed. It ends once that second string is used up.
            if (lastSegment) {
                break;
            }
            data = "";
            dataLength = "".length();
            partLength = '\f';
            pos = -1;
            seed = 84;
            lastSegment = true;
        }
        strings = decoded;
        // The map is created here, so the constructor and isAllowed can use it once the class has
        // loaded.
        ConfigWhitelist.allowed = new HashMap<String, List<String>>();
    }
    
    public static void setFlag(final int flag) {
        ConfigWhitelist.flag = flag;
    }
    
    public static int getFlag() {
        return ConfigWhitelist.flag;
    }
    
    /**
     * Returns 37 while the flag is 0, the value the static initializer sets, and 0 otherwise.
     */
    public static int getCode() {
        if (getFlag() == 0) {
            return 37;
        }
        return 0;
    }
}
