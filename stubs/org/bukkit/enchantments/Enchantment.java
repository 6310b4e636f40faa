// Stand-in for the Bukkit 1.12.2 API (org.bukkit.enchantments.Enchantment), written from this plug-in's calls.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Has no numeric ids, item targets or conflict checks; Bukkit's class also offers getById,
 * getItemTarget, conflictsWith and canEnchantItem.
 */
public abstract class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = register("PROTECTION_ENVIRONMENTAL", 4);
    public static final Enchantment PROTECTION_FIRE = register("PROTECTION_FIRE", 4);
    public static final Enchantment PROTECTION_FALL = register("PROTECTION_FALL", 4);
    public static final Enchantment PROTECTION_EXPLOSIONS = register("PROTECTION_EXPLOSIONS", 4);
    public static final Enchantment PROTECTION_PROJECTILE = register("PROTECTION_PROJECTILE", 4);
    public static final Enchantment OXYGEN = register("OXYGEN", 3);
    public static final Enchantment WATER_WORKER = register("WATER_WORKER", 1);
    public static final Enchantment THORNS = register("THORNS", 3);
    public static final Enchantment DEPTH_STRIDER = register("DEPTH_STRIDER", 3);
    public static final Enchantment FROST_WALKER = register("FROST_WALKER", 2);
    public static final Enchantment BINDING_CURSE = register("BINDING_CURSE", 1);
    public static final Enchantment DAMAGE_ALL = register("DAMAGE_ALL", 5);
    public static final Enchantment DAMAGE_UNDEAD = register("DAMAGE_UNDEAD", 5);
    public static final Enchantment DAMAGE_ARTHROPODS = register("DAMAGE_ARTHROPODS", 5);
    public static final Enchantment KNOCKBACK = register("KNOCKBACK", 2);
    public static final Enchantment FIRE_ASPECT = register("FIRE_ASPECT", 2);
    public static final Enchantment LOOT_BONUS_MOBS = register("LOOT_BONUS_MOBS", 3);
    public static final Enchantment SWEEPING_EDGE = register("SWEEPING_EDGE", 3);
    public static final Enchantment DIG_SPEED = register("DIG_SPEED", 5);
    public static final Enchantment SILK_TOUCH = register("SILK_TOUCH", 1);
    public static final Enchantment DURABILITY = register("DURABILITY", 3);
    public static final Enchantment LOOT_BONUS_BLOCKS = register("LOOT_BONUS_BLOCKS", 3);
    public static final Enchantment ARROW_DAMAGE = register("ARROW_DAMAGE", 5);
    public static final Enchantment ARROW_KNOCKBACK = register("ARROW_KNOCKBACK", 2);
    public static final Enchantment ARROW_FIRE = register("ARROW_FIRE", 1);
    public static final Enchantment ARROW_INFINITE = register("ARROW_INFINITE", 1);
    public static final Enchantment LUCK = register("LUCK", 3);
    public static final Enchantment LURE = register("LURE", 3);
    public static final Enchantment MENDING = register("MENDING", 1);
    public static final Enchantment VANISHING_CURSE = register("VANISHING_CURSE", 1);

    public abstract String getName();

    public abstract int getMaxLevel();

    /**
     * Fixed at 1 for every entry; in Bukkit this is abstract and each enchantment supplies its own
     * value, though the vanilla ones also start at 1.
     */
    public int getStartLevel() {
        return 1;
    }

    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }

    private static Enchantment register(String name, int maxLevel) {
        Enchantment enchantment = new Enchantment() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public int getMaxLevel() {
                return maxLevel;
            }
        };
        BY_NAME.put(name, enchantment);
        return enchantment;
    }
}
