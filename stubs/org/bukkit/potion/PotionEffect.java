// Stand-in for the Bukkit 1.12.2 API (org.bukkit.potion.PotionEffect), written from this plug-in's calls.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;

    /**
     * Amplifier is ignored, unlike Bukkit.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }
}
