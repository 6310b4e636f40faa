// Stand-in for the Bukkit 1.12.2 API (org.bukkit.potion.PotionEffectType), written from this plug-in's calls.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public abstract class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = register(1, "SPEED");
    public static final PotionEffectType SLOW = register(2, "SLOW");
    public static final PotionEffectType FAST_DIGGING = register(3, "FAST_DIGGING");
    public static final PotionEffectType SLOW_DIGGING = register(4, "SLOW_DIGGING");
    public static final PotionEffectType INCREASE_DAMAGE = register(5, "INCREASE_DAMAGE");
    public static final PotionEffectType HEAL = register(6, "HEAL");
    public static final PotionEffectType HARM = register(7, "HARM");
    public static final PotionEffectType JUMP = register(8, "JUMP");
    public static final PotionEffectType CONFUSION = register(9, "CONFUSION");
    public static final PotionEffectType REGENERATION = register(10, "REGENERATION");
    public static final PotionEffectType DAMAGE_RESISTANCE = register(11, "DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = register(12, "FIRE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = register(13, "WATER_BREATHING");
    public static final PotionEffectType INVISIBILITY = register(14, "INVISIBILITY");
    public static final PotionEffectType BLINDNESS = register(15, "BLINDNESS");
    public static final PotionEffectType NIGHT_VISION = register(16, "NIGHT_VISION");
    public static final PotionEffectType HUNGER = register(17, "HUNGER");
    public static final PotionEffectType WEAKNESS = register(18, "WEAKNESS");
    public static final PotionEffectType POISON = register(19, "POISON");
    public static final PotionEffectType WITHER = register(20, "WITHER");
    public static final PotionEffectType HEALTH_BOOST = register(21, "HEALTH_BOOST");
    public static final PotionEffectType ABSORPTION = register(22, "ABSORPTION");
    public static final PotionEffectType SATURATION = register(23, "SATURATION");
    public static final PotionEffectType GLOWING = register(24, "GLOWING");
    public static final PotionEffectType LEVITATION = register(25, "LEVITATION");
    public static final PotionEffectType LUCK = register(26, "LUCK");
    public static final PotionEffectType UNLUCK = register(27, "UNLUCK");

    private final int id;

    protected PotionEffectType(int id) {
        this.id = id;
    }

    @Deprecated
    public int getId() {
        return id;
    }

    public abstract String getName();

    @Override
    public String toString() {
        return "PotionEffectType[" + id + ", " + getName() + "]";
    }

    public static PotionEffectType getByName(String name) {
        return name == null ? null : BY_NAME.get(name.toLowerCase(Locale.ENGLISH));
    }

    public static PotionEffectType[] values() {
        return BY_NAME.values().toArray(new PotionEffectType[0]);
    }

    private static PotionEffectType register(int id, String name) {
        PotionEffectType type = new PotionEffectType(id) {
            @Override
            public String getName() {
                return name;
            }
        };
        BY_NAME.put(name.toLowerCase(Locale.ENGLISH), type);
        return type;
    }
}
