/*
 * Binds a YAML configuration to one file in a plugin's data folder: loadOrCreate makes sure the
 * file exists, either copying a bundled resource of the same name or creating an empty file, then
 * reloads its contents, and saveToFile writes the current values back.
 */
package trade.libs;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class PluginYamlConfig extends YamlConfiguration {
    
    private final File file;
    private final Plugin plugin;
    
    private PluginYamlConfig( Plugin plugin, File file ) {
        this.file  = file;
        this.plugin = plugin;
    }
    
    public PluginYamlConfig( Plugin plugin, String name ) {
        this( plugin, new File( plugin.getDataFolder(), name ) );
    }
    
    public void loadOrCreate() {
        if( ! file.isFile() ) {
            if( plugin.getResource( file.getName() ) !=  null )
                plugin.saveResource( file.getName(), false );
            else {
                File dir = file.getParentFile();
                if( dir != null )
                    file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch( IOException e ) {
                    // still try to load below
                }
            }
        }
        // Clears top-level keys first so values missing from the file do not linger from an
        // earlier load.
        for( String key : getKeys( false ) )
            set(key, null);
        try {
            load( file );
        } catch(IOException | InvalidConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Write failures are printed rather than thrown, unlike load failures, which become
     * IllegalStateException.
     */
    public void saveToFile() {
        try {
            save(file);
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }
    
    public Plugin getPlugin() {
        return plugin;
    }

    public String getFileName() {
        return file.getName();
    }
}
