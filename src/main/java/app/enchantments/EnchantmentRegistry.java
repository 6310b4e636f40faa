/*
 * Keeps static indexes of enchantment configurations: a list of registered names, one list of
 * names per trigger type, a map from group to configs, and a map from name to config. register
 * fills these from a config's name, targets and group, and the getters read them back. clearAll
 * empties the name, trigger and group collections but leaves byName alone, so a name lookup still
 * finds configs registered before a clear. All collections are shared static state, created once
 * in the static initializer, and are raw, unsynchronized lists and maps.
 */
package app.enchantments;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import com.google.common.base.Enums;

import eltalor.ae.BackendState;
import eltalor.ae.enchantments.utils.EnchantTrigger;

public class EnchantmentRegistry
{
  private static final String[] messages;
  /**
   * Receives each registered name in registration order with no duplicate check, so registering
   * one name twice lists it twice.
   */
  public static final List names;
  /**
   * Each list from here to fallDamage holds the names of configs whose targets include one
   * trigger, picked by listForType.
   */
  private static final List effectStatic;
  private static final List attack;
  private static final List defense;
  private static final List mining;
  private static final List held;
  private static final List attackMob;
  private static final List killMob;
  private static final List bow;
  private static final List killPlayer;
  private static final List death;
  private static final List rightClick;
  private static final List explosion;
  private static final List swing;
  private static final List fire;
  private static final List repeating;
  private static final List defenseMob;
  private static final List defenseBow;
  private static final List bowMob;
  private static final List fallDamage;
  /**
   * Maps a group string to its config objects; a config lands here only after all of its targets
   * resolve.
   */
  private static final HashMap groups;
  /**
   * A later registration under the same name replaces the earlier entry.
   */
  private static final HashMap byName;
  
  public static List getByType(EnchantTrigger eTrigger)
  {
    // Returns the shared list itself, so changes by callers change the registry; yields null for a
    // trigger that listForType has no case for.
    return listForType(eTrigger);
  }
  
  public static List getByGroup(String group)
  {
    String[] stringCache = EnchantmentConfig.getStringCache();
    // With no string cache, an unknown group yields a fresh empty list that is not stored; once a
    // cache is set, the map is read directly, so an unknown group yields null.
    return (List)(stringCache != null || groups.containsKey(group) ? groups.get(group) : new ArrayList());
  }
  
  public static void clearAll()
  {
    effectStatic.clear();
    attack.clear();
    String[] stringCache = EnchantmentConfig.getStringCache();
    defense.clear();
    mining.clear();
    held.clear();
    attackMob.clear();
    killMob.clear();
    bow.clear();
    names.clear();
    killPlayer.clear();
    death.clear();
    rightClick.clear();
    explosion.clear();
    swing.clear();
    fire.clear();
    repeating.clear();
    defenseMob.clear();
    bowMob.clear();
    defenseBow.clear();
    fallDamage.clear();
    groups.clear();
    // After emptying, the backend decides whether the cache is replaced by a new five-slot array.
    if (BackendState.shouldResetCache()) {
      EnchantmentConfig.setStringCache(new String[5]);
    }
  }
  
  public static EnchantmentConfig getByName(String name)
  {
    // Null when the name was never registered.
    return (EnchantmentConfig)byName.get(name);
  }
  
  public static List getAll()
  {
    List allEnchantments = new ArrayList();
    String[] stringCache = EnchantmentConfig.getStringCache();
    // The result is a new list whose order follows the map's key iteration, not registration
    // order; the configs in it are the shared objects.
    for (Object key : ((HashMap)groups.clone()).keySet()) {
      allEnchantments.addAll((Collection)groups.get(key));
    }
    return allEnchantments;
  }
  
  public static void register(EnchantmentConfig ec)
  {
    // The enabled flag is set before any indexing, so it holds even when registration stops early
    // below.
    ec.setEnabled(isValid(ec));
    String[] stringCache = EnchantmentConfig.getStringCache();
    // Name and byName entry come first, so with targets ATTACK and BOGUS the name is listed, found
    // by name and added to the attack list, then logging stops it before any group entry.
    names.add(ec.getName());
    byName.put(ec.getName(), ec);
    List<String> targets = ec.getTargets();
    for (String target : targets)
    {
      // Guava matches the string against constant names exactly, so a spelling or case mismatch
      // gives null instead of an exception.
      EnchantTrigger eTrigger = Enums.getIfPresent(EnchantTrigger.class, target).orNull();
      List typeList = eTrigger == null ? null : getByType(eTrigger);
      // While a string cache is set, registration ends at the first target, before any trigger
      // list or group is touched.
      if (stringCache != null) {
        return;
      }
      // A trigger without its own list aborts the registration
      if (typeList == null)
      {
        // Logs the full target list and the config name between the two entries of messages.
        BackendState.getInstance().getLogger().info(messages[1] + targets + messages[0] + "" + ec.getName() + "");
        return;
      }
      typeList.add(ec.getName());
    }
    // A missing group key starts a new list holding just this config.
    String group = ec.getGroup();
    if (groups.containsKey(group))
    {
      ((List)groups.get(group)).add(ec);
      groups.put(ec.getGroup(), (List)groups.get(group));
    }
    else
    {
      List groupList = new ArrayList();
      groupList.add(ec);
      groups.put(group, groupList);
    }
  }
  
  private static boolean isValid(EnchantmentConfig ec)
  {
    return true;
  }
  
  private static List listForType(EnchantTrigger eTrigger)
  {
    // register checks for null before calling, because switching on a null enum throws
    // NullPointerException.
    switch (eTrigger)
    {
    case EFFECT_STATIC: 
      return effectStatic;
    case ATTACK: 
      return attack;
    case DEFENSE: 
      return defense;
    case MINING: 
      return mining;
    case HELD: 
      return held;
    case ATTACK_MOB: 
      return attackMob;
    case KILL_MOB: 
      return killMob;
    case BOW: 
      return bow;
    case KILL_PLAYER: 
      return killPlayer;
    case DEATH: 
      return death;
    case RIGHT_CLICK: 
      return rightClick;
    case EXPLOSION: 
      return explosion;
    case SWING: 
      return swing;
    case FIRE: 
      return fire;
    case REPEATING: 
      return repeating;
    case DEFENSE_MOB: 
      return defenseMob;
    case BOW_MOB: 
      return bowMob;
    case DEFENSE_BOW: 
      return defenseBow;
    case FALL_DAMAGE: 
      return fallDamage;
    default: 
      return null;
    }
  }
  
  static
  {
    // Decodes the obfuscated message strings chunk by chunk
    String[] decoded = new String[2];
    int index = 0;
    String encoded = "";
    int length = encoded.length();
    char chunkLength = '\u0012';
    int pos = -1;
    for (;;)
    {
      pos++;
      char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
      for (int k = 0; k < chars.length; k++)
      {
        int key;
        switch (k % 7)
        {
        case 0: 
          key = 54;
          break;
        case 1: 
          key = 21;
          break;
        case 2: 
          key = 89;
          break;
        case 3: 
          key = 32;
          break;
        case 4: 
          key = 39;
          break;
        case 5: 
          key = 85;
          break;
        default: 
          key = 84;
          break;
        }
        chars[k] = ((char)(chars[k] ^ (75 ^ key)));
      }
      decoded[index++] = new String(chars).intern();
      if ((pos += chunkLength) >= length) {
        break;
      }
      chunkLength = encoded.charAt(pos);
    }
    messages = decoded;
    
    // These collections are only cleared afterwards, never replaced, so references handed out by
    // getByType stay the live lists across clearAll.
    names = new ArrayList();
    effectStatic = new ArrayList();
    attack = new ArrayList();
    defense = new ArrayList();
    mining = new ArrayList();
    held = new ArrayList();
    attackMob = new ArrayList();
    killMob = new ArrayList();
    bow = new ArrayList();
    killPlayer = new ArrayList();
    death = new ArrayList();
    rightClick = new ArrayList();
    explosion = new ArrayList();
    swing = new ArrayList();
    fire = new ArrayList();
    repeating = new ArrayList();
    defenseMob = new ArrayList();
    defenseBow = new ArrayList();
    bowMob = new ArrayList();
    fallDamage = new ArrayList();
    groups = new HashMap();
    byName = new HashMap();
  }
}
