// Stand-in of the Paper API (not the real one): only what the plug-in calls.
package org.bukkit;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.potion.PotionEffectType;

public interface Registry<T extends Keyed> extends Iterable<T> {

    Registry<PotionEffectType> EFFECT = of(PotionEffectType.all());
    Registry<Enchantment> ENCHANTMENT = of(Enchantment.all());

    T get(NamespacedKey key);

    /** Stand-in only: a registry over a fixed list of entries. */
    static <T extends Keyed> Registry<T> of(Collection<T> entries) {
        Map<NamespacedKey, T> byKey = new LinkedHashMap<>();
        for (T entry : entries) byKey.put(entry.getKey(), entry);
        return new Registry<>() {
            @Override
            public T get(NamespacedKey key) {
                return byKey.get(key);
            }

            @Override
            public Iterator<T> iterator() {
                return byKey.values().iterator();
            }
        };
    }
}
