/*
 * Detects which server plugins are loaded and records the result in public static flags, logging a
 * message for each one found. Plugin names and log messages come from a string table that the
 * static initializer fills with decode, so the table exists before any lookup runs. Creating a
 * PluginHooks stores the plugin's logger and then calls setupHooks, which reads that logger.
 * setupHooks also stores a WorldGuardPlugin handle and a Kingdoms manager handle in
 * ProtectionHooks for other code to use.
 */
package app.hooks;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.kingdoms.main.Kingdoms;

import eltalor.ae.BackendState;
import game.useful.NumberUtil;

public class PluginHooks {
/**
 * Set true when the detected plugin's parsed version is at most 621 or the server version lacks
 * strings[13]; the non-null path never sets it back to false.
 */
public static boolean legacyApi;
  
  public static boolean worldGuardReady;
  
  public static boolean kingdomsReady;
  
  public static boolean economyReady;
  
  public static boolean townsReady;
  
  private static Logger logger;

  /**
   * Starts as a four-element array, so setupHooks takes its null branch only if setManagers(null)
   * is called first.
   */
  private static BackendState[] managers;

  private static final String[] strings;

static {
  // Both decode calls fill this table in turn; the second call starts at the index the first one
  // returns.
  String[] decoded = new String[14];
  setManagers(new BackendState[4]);
  int count = decode("", 33, 33, decoded, 0);
  decode("", 11, 27, decoded, count);
  strings = decoded;
  legacyApi = false;
  worldGuardReady = false;
  kingdomsReady = false;
  economyReady = false;
  townsReady = false;
  logger = null;
}

  /**
   * XOR-decodes the length-prefixed segments of an encoded blob into {@code out},
   * starting at {@code index}, and returns the next free index.
   */
  private static int decode(String blob, int firstLength, int key, String[] out, int index) {
    // Each segment's length comes from the character just before it, except the first, whose
    // length is firstLength. With firstLength 3, the segment is chars 0 to 2, char 3 holds the
    // next length, and the next segment starts at 4.
    int length = firstLength;
    int pos = -1;
    while (true) {
      pos++;
      char[] chars = blob.substring(pos, pos + length).toCharArray();
      for (int k = 0; k < chars.length; k++) {
        int mask;
        // The mask repeats every seven characters. XOR with key ^ mask reverses itself, so
        // applying it again gives back the input.
        switch (k % 7) {
          case 0: {
            mask = 43;
            break;
          }
          case 1: {
            mask = 8;
            break;
          }
          case 2: {
            mask = 83;
            break;
          }
          case 3: {
            mask = 90;
            break;
          }
          case 4: {
            mask = 48;
            break;
          }
          case 5: {
            mask = 50;
            break;
          }
          default: {
            mask = 42;
          }
        }
        chars[k] = (char) (chars[k] ^ (key ^ mask));
      }
      out[index++] = new String(chars).intern();
      pos += length;
      if (pos >= blob.length()) {
        return index;
      }
      length = blob.charAt(pos);
    }
  }
  
  public PluginHooks(JavaPlugin plugin) {
    // This must run before setupHooks, which logs through this field.
    logger = plugin.getLogger();
    setupHooks();
  }
  
  private static void setupHooks() {
    BackendState[] currentManagers = getManagers();
    PluginManager pluginManager = Bukkit.getPluginManager();

    // Without managers the WorldGuard lookup is repeated endlessly.
    if (currentManagers == null) {
      String name = strings[3];
      while (true) {
        Plugin plugin = pluginManager.getPlugin(name);
        int version = NumberUtil.toInt(plugin.getDescription().getVersion().replace(strings[2], ""));
        legacyApi = (version & 1) != 0;
        logger.info(strings[11]);
        ProtectionHooks.worldGuard = (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin(strings[3]);
        name = strings[6];
      }
    }

    if (pluginManager.isPluginEnabled(strings[3])) {
      Plugin plugin = pluginManager.getPlugin(strings[3]);
      // Removes every strings[2] from the version text before parsing it, so the remaining
      // characters form the integer.
      int version = NumberUtil.toInt(plugin.getDescription().getVersion().replace(strings[2], ""));
      if (version <= 621 || !Bukkit.getVersion().contains(strings[13])) {
        legacyApi = true;
        logger.info(strings[11]);
        ProtectionHooks.worldGuard = (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin(strings[3]);
      }
    }

    // worldGuardReady needs two plugins present, while economyReady below checks only strings[6].
    if (pluginManager.getPlugin(strings[6]) != null && pluginManager.getPlugin(strings[12]) != null) {
      worldGuardReady = true;
      logger.info(strings[0]);
    }

    if (pluginManager.getPlugin(strings[6]) != null) {
      economyReady = true;
      logger.info(strings[5]);
    }

    if (pluginManager.getPlugin(strings[10]) != null) {
      kingdomsReady = true;
      logger.info(strings[1]);
    }

    if (pluginManager.getPlugin(strings[4]) != null) {
      townsReady = true;
      logger.info(strings[9]);
    }

    // Leaves ProtectionHooks.kingdoms untouched when this plugin is absent.
    if (pluginManager.getPlugin(strings[8]) == null) {
      return;
    }
    Kingdoms kingdoms = (Kingdoms) pluginManager.getPlugin(strings[8]);
    ProtectionHooks.kingdoms = Kingdoms.getManagers();
    logger.info(strings[7]);
  }

  public static void setManagers(BackendState[] managerArray) {
    managers = managerArray;
  }

  public static BackendState[] getManagers() {
    return managers;
  }
}
