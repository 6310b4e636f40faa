/*
 * Reads a YAML configuration from a file in the data folder of the BackendState instance as soon
 * as it is constructed. getConfig exposes the loaded object for reading and editing. save writes
 * it back to the same file and prints any I/O error instead of throwing it.
 */
package app.text.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import eltalor.ae.BackendState;

public class ConfigFile {
	
	private FileConfiguration config = new YamlConfiguration();
	private final File file;
	private static final String fileName = "".intern();
	
	public ConfigFile() {
		this.file = new File(BackendState.getInstance().getDataFolder(), ConfigFile.fileName);
		// Replaces the empty configuration from the field initializer with the contents loaded
		// from the file.
		this.config = YamlConfiguration.loadConfiguration(file);
	}
	
	public FileConfiguration getConfig() {
		return config;
	}
	
	public void save() {
		try {
			config.save(file);
		} catch (IOException e) { e.printStackTrace(); }
	}

}
