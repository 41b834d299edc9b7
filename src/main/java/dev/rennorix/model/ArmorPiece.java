/*
 * Names the four armor slots of a suit, each with a display label, a preferred material name and a
 * fallback material name. from and apply read and write the matching slot of an EntityEquipment,
 * and key gives the lower-case config path segment. parse turns configured text back into a
 * constant, or null.
 */
package dev.rennorix.model;

import java.util.Locale;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

/** One of the four pieces that make up a full suit. */
public enum ArmorPiece {

    HELMET("Helmet", "NETHERITE_HELMET", "DIAMOND_HELMET"),
    CHESTPLATE("Chestplate", "NETHERITE_CHESTPLATE", "DIAMOND_CHESTPLATE"),
    LEGGINGS("Leggings", "NETHERITE_LEGGINGS", "DIAMOND_LEGGINGS"),
    BOOTS("Boots", "NETHERITE_BOOTS", "DIAMOND_BOOTS");

    private final String display;
    private final String defaultMaterial;
    private final String fallbackMaterial;

    ArmorPiece(String display, String defaultMaterial, String fallbackMaterial) {
        this.display = display;
        this.defaultMaterial = defaultMaterial;
        this.fallbackMaterial = fallbackMaterial;
    }

    public String display() {
        return display;
    }

    public String defaultMaterial() {
        return defaultMaterial;
    }

    public String fallbackMaterial() {
        return fallbackMaterial;
    }

    /** Lower-case key used in config paths, e.g. {@code chestplate}. */
    public String key() {
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * Returns null when there is no equipment; otherwise returns whatever Bukkit holds in that
     * slot.
     */
    public ItemStack from(EntityEquipment equipment) {
        if (equipment == null) return null;
        // A switch expression over an enum must cover every constant, so adding a piece fails to
        // compile until it is mapped here.
        return switch (this) {
            case HELMET -> equipment.getHelmet();
            case CHESTPLATE -> equipment.getChestplate();
            case LEGGINGS -> equipment.getLeggings();
            case BOOTS -> equipment.getBoots();
        };
    }

    public void apply(EntityEquipment equipment, ItemStack item) {
        if (equipment == null) return;
        // A switch statement does not have to be exhaustive, so a new constant with no case here
        // would leave the equipment untouched.
        switch (this) {
            case HELMET -> equipment.setHelmet(item);
            case CHESTPLATE -> equipment.setChestplate(item);
            case LEGGINGS -> equipment.setLeggings(item);
            case BOOTS -> equipment.setBoots(item);
        }
    }

    /**
     * Matches the constant name ignoring case and surrounding whitespace; for example " boots "
     * gives BOOTS. Null or unknown text gives null, which callers must handle.
     */
    public static ArmorPiece parse(String raw) {
        if (raw == null) return null;
        for (ArmorPiece piece : values()) {
            if (piece.name().equalsIgnoreCase(raw.trim())) {
                return piece;
            }
        }
        return null;
    }
}
