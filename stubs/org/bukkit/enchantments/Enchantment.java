// Stand-in of the Paper API (not the real one): the vanilla enchantments by key.
package org.bukkit.enchantments;

import java.util.List;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

/**
 * Each vanilla enchantment here is only a minecraft key, built once into a fixed list, with no
 * levels, targets or conflicts.
 */
public final class Enchantment implements Keyed {

    private static final List<Enchantment> ALL = java.util.stream.Stream.of(
            "protection", "fire_protection", "feather_falling", "blast_protection", "projectile_protection",
            "respiration", "aqua_affinity", "thorns", "depth_strider", "frost_walker", "binding_curse",
            "soul_speed", "swift_sneak", "sharpness", "smite", "bane_of_arthropods", "knockback",
            "fire_aspect", "looting", "sweeping_edge", "efficiency", "silk_touch", "unbreaking", "fortune",
            "power", "punch", "flame", "infinity", "luck_of_the_sea", "lure", "loyalty", "impaling",
            "riptide", "channeling", "multishot", "quick_charge", "piercing", "density", "breach",
            "wind_burst", "mending", "vanishing_curse").map(Enchantment::new).toList();

    private final NamespacedKey key;

    private Enchantment(String key) {
        this.key = NamespacedKey.minecraft(key);
    }

    /** Stand-in only: what Registry.ENCHANTMENT holds. */
    public static List<Enchantment> all() {
        return ALL;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }
}
