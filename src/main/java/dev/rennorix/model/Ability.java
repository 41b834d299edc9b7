/*
 * Lists the active abilities the full set can grant, each with a display name, a description and
 * an icon material name. next and previous step through the constants in declaration order and
 * wrap at both ends. parse maps configured text back to a constant.
 */
package dev.rennorix.model;

/** The active ability granted by the full set. */
public enum Ability {

    /**
     * NONE comes first in declaration order, so cycling forward from the last constant lands on
     * it.
     */
    NONE("None", "No active ability", "BARRIER"),
    SHOCKWAVE("Shockwave", "Blast nearby enemies away and damage them", "MACE"),
    DASH("Dash", "Launch yourself in the direction you are looking", "FEATHER"),
    LIGHTNING("Lightning", "Call lightning down on the block you are looking at", "TRIDENT"),
    HEAL("Heal", "Restore your health and feed yourself", "GOLDEN_APPLE"),
    ROOT("Rooting Grasp", "Freeze nearby enemies in place for a moment", "COBWEB");

    private final String display;
    private final String description;
    private final String icon;

    Ability(String display, String description, String icon) {
        this.display = display;
        this.description = description;
        this.icon = icon;
    }

    public String display() {
        return display;
    }

    public String description() {
        return description;
    }

    public String icon() {
        return icon;
    }

    /**
     * Wraps at the end: ROOT.next() is (5 + 1) % 6 = 0, which is NONE.
     */
    public Ability next() {
        Ability[] all = values();
        return all[(ordinal() + 1) % all.length];
    }

    /**
     * Adding the length before the modulo keeps the index non-negative: NONE.previous() is (0 - 1
     * + 6) % 6 = 5, which is ROOT.
     */
    public Ability previous() {
        Ability[] all = values();
        return all[(ordinal() - 1 + all.length) % all.length];
    }

    /**
     * Matches the constant name, ignoring case and surrounding whitespace, not the display text.
     * So " root " gives ROOT, while "Rooting Grasp" or null gives the fallback.
     */
    public static Ability parse(String raw, Ability fallback) {
        if (raw == null) return fallback;
        for (Ability ability : values()) {
            if (ability.name().equalsIgnoreCase(raw.trim())) return ability;
        }
        return fallback;
    }
}
