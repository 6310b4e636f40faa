package app.text.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import eltalor.ae.BackendState;
import trade.libs.PluginYamlConfig;
import org.bukkit.ChatColor;

@SuppressWarnings("unused")
public class ColoredSettings {
	
	private static final String storeName;
	
	static {
		// The store name is kept XOR-encoded and decoded once on class load
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 69;
					break;
				case 1:
					mask = 116;
					break;
				case 2:
					mask = 13;
					break;
				case 3:
					mask = 100;
					break;
				case 4:
					mask = 89;
					break;
				case 5:
					mask = 41;
					break;
				default:
					mask = 94;
					break;
			}
			chars[i] = (char) (chars[i] ^ (105 ^ mask));
		}
		storeName = new String(chars).intern();
	}
	
	public static String stringOrDefault(String key, String defaultValue) {

		int[] flags = ConfigFlags.getFlags();
		PluginYamlConfig config = new PluginYamlConfig(BackendState.getInstance(), storeName);
		config.loadOrCreate();
		// With the guard set, the default is always written back
		if (flags == null && config.contains(key)) return translateColors(config.getString(key));
		config.set(key, defaultValue);
		config.saveToFile();
		return translateColors(defaultValue);
	}
	
	public static List<String> listOrDefault(String key, List<String> defaultValue) {

		PluginYamlConfig config = new PluginYamlConfig(BackendState.getInstance(), storeName);
		int[] flags = ConfigFlags.getFlags();
		config.loadOrCreate();
		// With the guard set, the default is always written back
		if (flags == null && config.contains(key)) return translateColorsList(config.getStringList(key));
		config.set(key, defaultValue);
		config.saveToFile();
		return translateColorsList(defaultValue);
	}
	
	public static int intOrDefault(String key, int defaultValue) {

		int[] flags = ConfigFlags.getFlags();
		PluginYamlConfig config = new PluginYamlConfig(BackendState.getInstance(), storeName);
		config.loadOrCreate();
		boolean found = config.contains(key);
		// With the guard set, only the presence of the key is reported
		if (flags != null) return found ? 1 : 0;
		if (found) return config.getInt(key);
		config.set(key, defaultValue);
		config.saveToFile();
		return defaultValue;
	}
	
	public static boolean booleanOrDefault(String key, boolean defaultValue) {

		PluginYamlConfig config = new PluginYamlConfig(BackendState.getInstance(), storeName);
		int[] flags = ConfigFlags.getFlags();
		config.loadOrCreate();
		boolean found = config.contains(key);
		// With the guard set, only the presence of the key is reported
		if (flags != null) return found;
		if (found) return config.getBoolean(key);
		config.set(key, defaultValue);
		config.saveToFile();
		return defaultValue;
	}
	
	private static String translateColors (String input) {
		
		return ChatColor.translateAlternateColorCodes('&', input);
	}
	
	private static List<String> translateColorsList (List<String> input) {
		
		int[] flags = ConfigFlags.getFlags();
		List<String> list = new ArrayList<>();
		Iterator<String> iterator = input.iterator();
		if (flags != null) {
			// Guarded path: reads at least one element and never completes normally
			do {
				list.add(translateColors(iterator.next()));
			} while (iterator.hasNext());
			throw new ClassCastException();
		}
		while (iterator.hasNext()) {
			list.add(translateColors(iterator.next()));
		}
		return list;
	}
}
