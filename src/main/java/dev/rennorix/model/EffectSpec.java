/*
 * Describes one potion effect as a lower-case type name plus an amplifier clamped to 0 through 9.
 * parse reads the "type:amplifier" text used in config and serialize writes it back in the same
 * form. resolve looks up the actual PotionEffectType through Compat, and display builds a label
 * with a Roman numeral level.
 */
package dev.rennorix.model;

import dev.rennorix.util.Compat;
import dev.rennorix.util.Txt;

import java.util.Locale;

import org.bukkit.potion.PotionEffectType;

/** A configurable potion effect with an amplifier from 0 to 9. */
public final class EffectSpec {

    private final String type;
    private int amplifier;

    public EffectSpec(String type, int amplifier) {
        // Null becomes blank, and lower-casing uses Locale.ROOT, so serialize always writes the
        // type in lower case.
        this.type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        // Clamped on construction; for example 12 becomes 9 and -1 becomes 0.
        this.amplifier = Math.max(0, Math.min(9, amplifier));
    }

    public String type() {
        return type;
    }

    public int amplifier() {
        return amplifier;
    }

    public void amplifier(int amplifier) {
        this.amplifier = Math.max(0, Math.min(9, amplifier));
    }

    /** A 1-based "level" as players think of potions - amplifier 0 is potency I. */
    public int level() {
        return amplifier + 1;
    }

    public PotionEffectType resolve() {
        return Compat.effect(type);
    }

    public boolean isValid() {
        return resolve() != null;
    }

    /**
     * Appends the 1-based level as a numeral, so amplifier 1 shows as "II".
     */
    public String display() {
        return Txt.pretty(type) + " " + roman(level());
    }

    public String serialize() {
        return type + ":" + amplifier;
    }

    /** Parses {@code TYPE:amplifier} from config; tolerates a missing amplifier. */
    public static EffectSpec parse(String raw) {
        if (raw == null || raw.isBlank()) {
            return null;
        }
        String value = raw.trim();
        // Splits at the last colon, so "minecraft:speed:2" gives type "minecraft:speed" with
        // amplifier 2. "minecraft:speed" alone fails to parse "speed" and is kept whole with
        // amplifier 0.
        int split = value.lastIndexOf(':');
        // No colon, or a colon at index 0, keeps the whole text as the type with amplifier 0; for
        // example "haste" gives haste:0.
        if (split <= 0) {
            return new EffectSpec(value, 0);
        }
        String name = value.substring(0, split);
        try {
            int level = Integer.parseInt(value.substring(split + 1).trim());
            return new EffectSpec(name, level);
        } catch (NumberFormatException ignored) {
            return new EffectSpec(value, 0);
        }
    }

    /**
     * Covers 1 through 10, the range level() can produce, and falls back to plain digits for
     * anything else.
     */
    static String roman(int value) {
        return switch (value) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            case 6 -> "VI";
            case 7 -> "VII";
            case 8 -> "VIII";
            case 9 -> "IX";
            case 10 -> "X";
            default -> String.valueOf(value);
        };
    }
}
