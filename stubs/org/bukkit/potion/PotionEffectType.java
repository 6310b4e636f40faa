// Stand-in for the Bukkit 1.12.2 API (org.bukkit.potion.PotionEffectType), written from this plug-in's calls.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import org.apache.commons.lang.Validate;

public abstract class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = register("SPEED");
    public static final PotionEffectType SLOW = register("SLOW");
    public static final PotionEffectType FAST_DIGGING = register("FAST_DIGGING");
    public static final PotionEffectType SLOW_DIGGING = register("SLOW_DIGGING");
    public static final PotionEffectType INCREASE_DAMAGE = register("INCREASE_DAMAGE");
    public static final PotionEffectType HEAL = register("HEAL");
    public static final PotionEffectType HARM = register("HARM");
    public static final PotionEffectType JUMP = register("JUMP");
    public static final PotionEffectType CONFUSION = register("CONFUSION");
    public static final PotionEffectType REGENERATION = register("REGENERATION");
    public static final PotionEffectType DAMAGE_RESISTANCE = register("DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = register("FIRE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = register("WATER_BREATHING");
    public static final PotionEffectType INVISIBILITY = register("INVISIBILITY");
    public static final PotionEffectType BLINDNESS = register("BLINDNESS");
    public static final PotionEffectType NIGHT_VISION = register("NIGHT_VISION");
    public static final PotionEffectType HUNGER = register("HUNGER");
    public static final PotionEffectType WEAKNESS = register("WEAKNESS");
    public static final PotionEffectType POISON = register("POISON");
    public static final PotionEffectType WITHER = register("WITHER");
    public static final PotionEffectType HEALTH_BOOST = register("HEALTH_BOOST");
    public static final PotionEffectType ABSORPTION = register("ABSORPTION");
    public static final PotionEffectType SATURATION = register("SATURATION");
    public static final PotionEffectType GLOWING = register("GLOWING");
    public static final PotionEffectType LEVITATION = register("LEVITATION");
    public static final PotionEffectType LUCK = register("LUCK");
    public static final PotionEffectType UNLUCK = register("UNLUCK");

    public static PotionEffectType getByName(String name) {
        Validate.notNull(name, "name cannot be null");
        return BY_NAME.get(name.toLowerCase(Locale.ENGLISH));
    }

    private static PotionEffectType register(String name) {
        // Each type here is an empty anonymous subclass with no id, name or duration modifier,
        // whereas Bukkit's constants are id-based wrappers that getByName finds only after the
        // server has registered its implementations.
        PotionEffectType type = new PotionEffectType() {
        };
        BY_NAME.put(name.toLowerCase(Locale.ENGLISH), type);
        return type;
    }
}
