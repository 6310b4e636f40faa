/*
 * Static fields with getters and setters hold the plug-in instance, the group configuration, kit
 * and cooldown storage, and a few flags, so every class can reach them without passing references.
 * Everything is null or false until BackendPlugin.onEnable fills it in. getConfig and
 * saveMainConfig throw if called before setPlugin. The economy is looked up from the services
 * manager on each call, and the status checks at the end return fixed values.
 */
package eltalor.ae;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

import app.groups.GroupConfig;
import app.text.utils.ConfigFile;
import eltalor.talnevex.ConfigManager;
import plugin.depend.PlotGuard;

/**
 * Static holder of the plug-in's shared state; the plug-in class fills it in onEnable.
 */
public class BackendState {

	/**
	 * Null unless PlotSquared was enabled when the plug-in started.
	 */
	public static PlotGuard protector;

	private static String title;
	private static String itemName;
	private static String whitescrollName;
	private static BackendPlugin plugin;
	private static GroupConfig groupConfig;
	private static ConfigManager kitStorage;
	private static ConfigFile cooldownStorage;
	private static boolean flag;
	private static boolean locked;

	public static BackendPlugin getInstance() {
		return plugin;
	}

	public static void setPlugin(BackendPlugin plugin) {
		BackendState.plugin = plugin;
	}

	public static FileConfiguration getConfig() {
		return plugin.getConfig();
	}

	public static void saveMainConfig() {
		plugin.saveConfig();
	}

	public static GroupConfig getGroupConfig() {
		return groupConfig;
	}

	public static void setGroupConfig(GroupConfig groupConfig) {
		BackendState.groupConfig = groupConfig;
	}

	public static ConfigManager getKitStorage() {
		return kitStorage;
	}

	public static void setKitStorage(ConfigManager kitStorage) {
		BackendState.kitStorage = kitStorage;
	}

	public static ConfigFile getCooldownStorage() {
		return cooldownStorage;
	}

	public static void setCooldownStorage(ConfigFile cooldownStorage) {
		BackendState.cooldownStorage = cooldownStorage;
	}

	public static Economy getEconomy() {
		// load returns null when no Economy provider is registered, so callers must check the
		// result.
		return Bukkit.getServicesManager().load(Economy.class);
	}

	public static String getTitle() {
		return title;
	}

	public static String getItemName() {
		return itemName;
	}

	public static String getWhitescrollName() {
		return whitescrollName;
	}

	// An item type that can hold custom enchantments: one that wears (tools, weapons, armour).
	public static boolean isSupported(Material material) {
		// For example, a diamond sword has a maximum durability above 0 and counts as supported; a
		// stick has 0 and does not.
		return material.getMaxDurability() > 0;
	}

	public static boolean isFlagged() {
		return flag;
	}

	public static void setFlag(boolean flag) {
		BackendState.flag = flag;
	}

	public static boolean isLocked() {
		return locked;
	}

	public static void setLocked(boolean locked) {
		BackendState.locked = locked;
	}

	/**
	 * These checks return constants and read no state.
	 */
	public static boolean shouldCheck() {
		return true;
	}

	public static boolean shouldResetCache() {
		return false;
	}

	public static boolean shouldResetFlags() {
		return false;
	}

	public static boolean isLoaded() {
		return false;
	}

	public static boolean isReady() {
		return false;
	}

	public static boolean isActive() {
		return false;
	}
}
