/*
 * Loads a YAML file from the data folder into a static field when constructed. getConfig therefore
 * returns null until an instance exists, and afterwards it reflects the most recently constructed
 * instance. save writes to that instance's file.
 */
package app.usercommands;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import eltalor.ae.BackendState;

public class UserCommandsConfig {
    
    private final File file;
    private static FileConfiguration config;
    
    private static String dataPath = null;
    
    private static final String fileName = "".intern();
    
    public UserCommandsConfig() {
        this.file = new File(BackendState.getInstance().getDataFolder(), UserCommandsConfig.fileName);
        // Assigns the static field, so every existing instance now saves this newly loaded
        // configuration.
        this.config = YamlConfiguration.loadConfiguration(file);
    }
    
    public static FileConfiguration getConfig() {
        return config;
    }
    
    public boolean save() {
        try {
            config.save(file);
            return true;
        } catch (IOException e) { e.printStackTrace(); return false; }
    }
    
    public static void setDataPath(String dataPath) {
        UserCommandsConfig.dataPath = dataPath;
    }

    public static String getDataPath() {
        return dataPath;
    }
}
