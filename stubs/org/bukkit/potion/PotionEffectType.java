// Stand-in of the Paper API (not the real one): the 39 vanilla effects of 1.21 by key.
package org.bukkit.potion;

import java.util.List;
import java.util.Locale;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public final class PotionEffectType implements Keyed {

    private static final List<PotionEffectType> ALL = java.util.stream.Stream.of(
            "speed", "slowness", "haste", "mining_fatigue", "strength", "instant_health", "instant_damage",
            "jump_boost", "nausea", "regeneration", "resistance", "fire_resistance", "water_breathing",
            "invisibility", "blindness", "night_vision", "hunger", "weakness", "poison", "wither",
            "health_boost", "absorption", "saturation", "glowing", "levitation", "luck", "unluck",
            "slow_falling", "conduit_power", "dolphins_grace", "bad_omen", "hero_of_the_village", "darkness",
            "trial_omen", "raid_omen", "wind_charged", "weaving", "oozing", "infested")
            .map(PotionEffectType::new).toList();

    private final NamespacedKey key;

    private PotionEffectType(String key) {
        this.key = NamespacedKey.minecraft(key);
    }

    /** Stand-in only: what Registry.EFFECT holds. */
    public static List<PotionEffectType> all() {
        return ALL;
    }

    public static PotionEffectType[] values() {
        return ALL.toArray(new PotionEffectType[0]);
    }

    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : ALL) {
            if (type.getName().equals(name)) return type;
        }
        return null;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    public String getName() {
        // Upper-cases the key, so slowness gives SLOWNESS, where Paper keeps older names for some
        // effects, such as SLOW.
        return key.getKey().toUpperCase(Locale.ROOT);
    }
}
