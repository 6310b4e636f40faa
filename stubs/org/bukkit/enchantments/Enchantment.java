// Stand-in for the Bukkit 1.12.2 API (org.bukkit.enchantments.Enchantment), written from this plug-in's calls.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = register(0, "PROTECTION_ENVIRONMENTAL", 4);
    public static final Enchantment PROTECTION_FIRE = register(1, "PROTECTION_FIRE", 4);
    public static final Enchantment PROTECTION_FALL = register(2, "PROTECTION_FALL", 4);
    public static final Enchantment PROTECTION_EXPLOSIONS = register(3, "PROTECTION_EXPLOSIONS", 4);
    public static final Enchantment PROTECTION_PROJECTILE = register(4, "PROTECTION_PROJECTILE", 4);
    public static final Enchantment OXYGEN = register(5, "OXYGEN", 3);
    public static final Enchantment WATER_WORKER = register(6, "WATER_WORKER", 1);
    public static final Enchantment THORNS = register(7, "THORNS", 3);
    public static final Enchantment DEPTH_STRIDER = register(8, "DEPTH_STRIDER", 3);
    public static final Enchantment FROST_WALKER = register(9, "FROST_WALKER", 2);
    public static final Enchantment BINDING_CURSE = register(10, "BINDING_CURSE", 1);
    public static final Enchantment DAMAGE_ALL = register(16, "DAMAGE_ALL", 5);
    public static final Enchantment DAMAGE_UNDEAD = register(17, "DAMAGE_UNDEAD", 5);
    public static final Enchantment DAMAGE_ARTHROPODS = register(18, "DAMAGE_ARTHROPODS", 5);
    public static final Enchantment KNOCKBACK = register(19, "KNOCKBACK", 2);
    public static final Enchantment FIRE_ASPECT = register(20, "FIRE_ASPECT", 2);
    public static final Enchantment LOOT_BONUS_MOBS = register(21, "LOOT_BONUS_MOBS", 3);
    public static final Enchantment SWEEPING_EDGE = register(22, "SWEEPING_EDGE", 3);
    public static final Enchantment DIG_SPEED = register(32, "DIG_SPEED", 5);
    public static final Enchantment SILK_TOUCH = register(33, "SILK_TOUCH", 1);
    public static final Enchantment DURABILITY = register(34, "DURABILITY", 3);
    public static final Enchantment LOOT_BONUS_BLOCKS = register(35, "LOOT_BONUS_BLOCKS", 3);
    public static final Enchantment ARROW_DAMAGE = register(48, "ARROW_DAMAGE", 5);
    public static final Enchantment ARROW_KNOCKBACK = register(49, "ARROW_KNOCKBACK", 2);
    public static final Enchantment ARROW_FIRE = register(50, "ARROW_FIRE", 1);
    public static final Enchantment ARROW_INFINITE = register(51, "ARROW_INFINITE", 1);
    public static final Enchantment LUCK = register(61, "LUCK", 3);
    public static final Enchantment LURE = register(62, "LURE", 3);
    public static final Enchantment MENDING = register(70, "MENDING", 1);
    public static final Enchantment VANISHING_CURSE = register(71, "VANISHING_CURSE", 1);

    private final int id;

    public Enchantment(int id) {
        this.id = id;
    }

    @Deprecated
    public int getId() {
        return id;
    }

    public abstract String getName();

    public abstract int getMaxLevel();

    public int getStartLevel() {
        return 1;
    }

    @Override
    public String toString() {
        return "Enchantment[" + id + ", " + getName() + "]";
    }

    public static Enchantment getByName(String name) {
        return name == null ? null : BY_NAME.get(name);
    }

    public static Enchantment[] values() {
        return BY_NAME.values().toArray(new Enchantment[0]);
    }

    private static Enchantment register(int id, String name, int maxLevel) {
        Enchantment enchantment = new Enchantment(id) {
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
