package eltalor.ae;

import java.io.File;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import app.groups.GroupConfig;
import app.text.utils.ConfigFile;
import eltalor.talnevex.ConfigManager;
import plugin.depend.PlotGuard;

/**
 * Static holder of the plug-in's shared state; the plug-in class fills it in onEnable.
 */
public class BackendState {

	public static PlotGuard protector;
	// Display names whose source is hidden; the plug-in class may set them.
	public static String title;
	public static String itemName;
	public static String whitescrollName;

	private static JavaPlugin plugin;
	private static GroupConfig groupConfig;
	private static ConfigManager kitStorage;
	private static ConfigFile cooldownStorage;
	private static FileConfiguration mobDropsConfig;
	private static FileConfiguration kitsConfig;
	private static boolean flag;
	private static boolean locked;

	public static JavaPlugin getInstance() {
		return plugin;
	}

	public static void setPlugin(JavaPlugin plugin) {
		BackendState.plugin = plugin;
	}

	public static FileConfiguration getConfig() {
		return plugin.getConfig();
	}

	public static void saveMainConfig() {
		plugin.saveConfig();
	}

	public static FileConfiguration getMobDropsConfig() {
		if (mobDropsConfig == null)
			mobDropsConfig = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "mobdrops.yml"));
		return mobDropsConfig;
	}

	public static FileConfiguration getKitsConfig() {
		if (kitsConfig == null)
			kitsConfig = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "kits.yml"));
		return kitsConfig;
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
