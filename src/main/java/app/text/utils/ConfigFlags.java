/*
 * Static helpers that read typed values from the main configuration held by BackendState. When a
 * key is missing, the given default is written into the configuration and the main config is
 * saved, so each key is stored on first use. String and string-list results have '&' colour codes
 * turned into chat colours, while the stored text keeps the '&' form.
 */
package app.text.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

import eltalor.ae.BackendState;

public class ConfigFlags {
		
	private static int[] flags;
	
	static {
		if (getFlags() != null) {
			setFlags(new int[5]);
		}
	}
	
	public static String getOrDefaultString(String key, String def) {
		validateKey(key);
		FileConfiguration config = BackendState.getConfig();
		// Only the returned copy is translated, so "&aHi" stays "&aHi" in the file while callers
		// get the coloured form.
		if (config.contains(key)) return translateColors(config.getString(key));
		config.set(key, def);
		// Each missing key triggers its own save.
		BackendState.saveMainConfig();
		return translateColors(def);
	}
	
	public static List<String> getOrDefaultList(String key, List<String> def) {
		validateKey(key);
		FileConfiguration config = BackendState.getConfig();
		if (config.contains(key)) return translateColorsList(config.getStringList(key));
		config.set(key, def);
		BackendState.saveMainConfig();
		return translateColorsList(def);
	}
	
	public static int getOrDefaultInt(String key, int def) {
		validateKey(key);
		FileConfiguration config = BackendState.getConfig();
		if (config.contains(key)) return config.getInt(key);
		config.set(key, def);
		BackendState.saveMainConfig();
		return def;
	}
	
	public static boolean getOrDefaultBoolean(String key, boolean def) {
		validateKey(key);
		FileConfiguration config = BackendState.getConfig();
		if (config.contains(key)) return config.getBoolean(key);
		config.set(key, def);
		BackendState.saveMainConfig();
		return def;
	}
	
	private static String translateColors(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
	private static List<String> translateColorsList(List<String> list) {
		// Builds a new list so the caller's list and the stored default stay untranslated.
		List<String> newList = new ArrayList<>();
		for(String value : list) {
			newList.add(translateColors(value));
		}
		
		return newList;
	}
	
	private static void validateKey(String key) {
	}
	
	public static void setFlags(int[] flags) {
		ConfigFlags.flags = flags;
	}
	
	public static int[] getFlags() {
		return flags;
	}
}
