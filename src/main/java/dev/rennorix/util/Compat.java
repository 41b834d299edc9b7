package dev.rennorix.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.Tag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;

/**
 * Reflection-free helpers that smooth over API differences between server versions.
 */
public final class Compat {

    private Compat() {
    }

    // ------------------------------------------------------------------
    // Material lookup
    // ------------------------------------------------------------------

    /** First material in {@code names} that resolves, else STONE. */
    public static Material material(String... names) {
        // Never null, so callers can build items without checking; unknown names all become STONE.
        Material m = materialOrNull(names);
        return m != null ? m : Material.STONE;
    }

    public static Material materialOrNull(String... names) {
        if (names == null) return null;
        for (String name : names) {
            // Null or blank entries are skipped so a half-filled list of fallbacks still works.
            if (name == null || name.isBlank()) continue;
            try {
                Material m = Material.matchMaterial(name.trim());
                if (m != null) return m;
            } catch (Throwable ignored) { /* try next */ }
        }
        return null;
    }

    // ------------------------------------------------------------------
    // Tags
    // ------------------------------------------------------------------

    /** True if {@code type} is part of the given tag (e.g. {@code "minecraft:swords"}). */
    public static boolean inTag(String rawTag, Material type) {
        if (rawTag == null || type == null) return false;
        try {
            NamespacedKey key = tagKey(rawTag);
            if (key == null) return false;
            // Item tags are tried first and block tags second, so a name present in both resolves
            // to the item tag.
            Tag<Material> tag = Bukkit.getTag("items", key, Material.class);
            if (tag == null) tag = Bukkit.getTag("blocks", key, Material.class);
            return tag != null && tag.isTagged(type);
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static boolean tagExists(String rawTag) {
        try {
            NamespacedKey key = tagKey(rawTag);
            if (key == null) return false;
            return Bukkit.getTag("items", key, Material.class) != null
                    || Bukkit.getTag("blocks", key, Material.class) != null;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static NamespacedKey tagKey(String rawTag) {
        // Accepts "#swords", "swords" and "minecraft:swords" alike; all three become the key
        // minecraft:swords.
        String body = rawTag.startsWith("#") ? rawTag.substring(1) : rawTag;
        if (!body.contains(":")) body = "minecraft:" + body;
        // Keys must be lowercase, so "Minecraft:SWORDS" is folded before parsing instead of being
        // rejected.
        return NamespacedKey.fromString(body.toLowerCase(Locale.ROOT));
    }

    // ------------------------------------------------------------------
    // Item meta
    // ------------------------------------------------------------------

    /**
     * Read custom model data defensively; null when absent or when reading fails.
     */
    public static Integer customModelData(ItemMeta meta) {
        if (meta == null) return null;
        try {
            // Checking hasCustomModelData first avoids reading a value that is not set.
            return meta.hasCustomModelData() ? meta.getCustomModelData() : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** Apply an enchantment-glint override. Silently no-op if unsupported. */
    public static void glow(ItemMeta meta) {
        try {
            // Errors are swallowed so one call works on servers with and without the glint
            // override.
            meta.setEnchantmentGlintOverride(Boolean.TRUE);
        } catch (Throwable ignored) {
        }
    }

    // ------------------------------------------------------------------
    // Material presentation / validation
    // ------------------------------------------------------------------

    /**
     * String form of a material's namespaced key ({@code "minecraft:diamond_sword"}).
     */
    public static String keyOf(Material material) {
        try {
            return material.getKey().toString();
        } catch (Throwable ignored) {
            // Builds the key from the enum name, so DIAMOND_SWORD gives "minecraft:diamond_sword".
            return "minecraft:" + material.name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * True only for a real, grantable item: an item that is neither air nor legacy.
     */
    public static boolean isRealItem(Material material) {
        try {
            return material.isItem() && !material.isAir() && !material.isLegacy();
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static boolean isEmpty(ItemStack stack) {
        // A stack counts as empty when it is null, air, or has an amount of zero or less.
        return stack == null || stack.getType().isAir() || stack.getAmount() <= 0;
    }

    // ------------------------------------------------------------------
    // Potion effect types
    // ------------------------------------------------------------------

    /**
     * Resolve an effect by name, accepting modern lowercase keys as well as
     * legacy uppercase names ("FIRE_RESISTANCE").
     */
    public static PotionEffectType effect(String name) {
        if (name == null || name.isBlank()) return null;
        // Lowercased and given the minecraft namespace, so "FIRE_RESISTANCE" becomes
        // minecraft:fire_resistance for the registry.
        String body = name.trim().toLowerCase(Locale.ROOT);
        if (!body.contains(":")) body = "minecraft:" + body;
        try {
            NamespacedKey key = NamespacedKey.fromString(body);
            if (key != null) {
                PotionEffectType type = Registry.EFFECT.get(key);
                if (type != null) return type;
            }
        } catch (Throwable ignored) {
            // fall through to legacy lookup
        }
        // Reached both when the registry has no match and when the registry lookup throws.
        return legacyEffect(name);
    }

    @SuppressWarnings("deprecation")
    private static PotionEffectType legacyEffect(String name) {
        try {
            return PotionEffectType.getByName(name.trim().toUpperCase(Locale.ROOT));
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** Effect as a lowercase modern key ("fire_resistance"); null-safe. */
    public static String effectName(PotionEffectType type) {
        // Returns the text "none" rather than null, so the result can go straight into messages
        // and sorting.
        if (type == null) return "none";
        try {
            return type.getKey().getKey();
        } catch (Throwable ignored) {
            // The fallback lowercases the legacy name so both paths produce the same style of
            // string.
            return type.getName().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Every registered effect, sorted by key. Falls back to
     * {@code PotionEffectType.values()} when the registry is unavailable.
     */
    public static List<PotionEffectType> allEffects() {
        List<PotionEffectType> out = new ArrayList<>();
        try {
            for (PotionEffectType type : Registry.EFFECT) {
                if (type != null) out.add(type);
            }
        } catch (Throwable ignored) {
            for (PotionEffectType type : PotionEffectType.values()) {
                if (type != null) out.add(type);
            }
        }
        // Sorting by name gives a stable order whichever source filled the list.
        out.sort((a, b) -> effectName(a).compareTo(effectName(b)));
        return out;
    }

    @SuppressWarnings("deprecation")
    public static void setUnbreakable(ItemMeta meta, boolean unbreakable) {
        try {
            meta.setUnbreakable(unbreakable);
        } catch (Throwable ignored) {
            // silently no-op if unsupported
        }
    }
}
