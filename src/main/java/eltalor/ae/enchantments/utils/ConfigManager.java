/*
 * Loads one YAML file from the plugin's data folder when constructed and keeps it in memory.
 * getConfig hands out that loaded object, and saveConfig writes its current state back to the same
 * file. The file name is built once in the static block before any instance exists.
 */
package eltalor.ae.enchantments.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import eltalor.ae.BackendState;

public class ConfigManager {
    private final FileConfiguration config;
    private final File file;
    /**
     * Built once per class load and shared by every instance, so all instances read and write the
     * same file.
     */
    private static final String fileName;

    static {
        // Decode the obfuscated file name
        char[] chars = "".toCharArray();
        // Each char is XORed with key ^ mask, the mask picked by position mod 7.
        int key = 87;
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 74;
                    break;
                case 1:
                    mask = 109;
                    break;
                case 2:
                    mask = 118;
                    break;
                case 3:
                    mask = 20;
                    break;
                case 4:
                    mask = 16;
                    break;
                case 5:
                    mask = 62;
                    break;
                default:
                    mask = 28;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        fileName = new String(chars).intern();
    }

    public ConfigManager() {
        // BackendState.getInstance() must already return an instance with a data folder when this
        // constructor runs.
        this.file = new File(BackendState.getInstance().getDataFolder(), fileName);
        // Bukkit returns a blank configuration when the file is missing or cannot be loaded,
        // rather than throwing.
        this.config = YamlConfiguration.loadConfiguration(this.file);
    }

    public FileConfiguration getConfig() {
        // The same instance is returned each time, so edits made through it are what saveConfig
        // writes.
        return this.config;
    }

    public void saveConfig() {
        try {
            // An IOException is printed and swallowed, so callers cannot tell that the save failed
            // and in-memory changes stay unwritten.
            this.config.save(this.file);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
