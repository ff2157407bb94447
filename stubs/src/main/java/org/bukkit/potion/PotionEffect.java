// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package org.bukkit.potion;

/**
 * The stand-in keeps an effect's type and level; it does not run durations or show particles.
 */
public class PotionEffect {
    private final PotionEffectType type;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        this.type = type;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getAmplifier() {
        return amplifier;
    }
}
