/*
 * Holds the god set's settings in memory: one PieceConfig per armor slot, set-wide effects, the
 * ability with its cooldown, power and radius, and a nine-cell crafting grid. load builds it from
 * a config section and falls back to defaults, and save writes it back under the same keys. The
 * list and map accessors return the live fields, so callers can edit them in place before saving.
 */
package dev.rennorix.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/**
 * The whole configurable god set: a {@link PieceConfig} per slot, the set-wide effects,
 * the ability and the shared crafting grid.
 */
public final class ArmorSet {

    /**
     * The constructor and load both fill all four pieces, so piece(which) is non-null for any
     * non-null piece.
     */
    private final Map<ArmorPiece, PieceConfig> pieces = new EnumMap<>(ArmorPiece.class);
    private final List<EffectSpec> setEffects = new ArrayList<>();
    /**
     * Holds nine material names in row-major order. The size stays nine, because only set(i, ...)
     * is used here, never add or remove.
     */
    private final List<String> recipe = new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", ""));
    /**
     * These initial values are the same fallbacks load uses when a key is missing.
     */
    private Ability ability = Ability.SHOCKWAVE;
    private int abilityCooldownSeconds = 15;
    private double abilityPower = 2.0;
    private double abilityRadius = 6.0;

    public ArmorSet() {
        for (ArmorPiece piece : ArmorPiece.values()) {
            pieces.put(piece, new PieceConfig(piece));
        }
    }

    public PieceConfig piece(ArmorPiece which) {
        return pieces.get(which);
    }

    public Map<ArmorPiece, PieceConfig> pieces() {
        return pieces;
    }

    public List<EffectSpec> setEffects() {
        return setEffects;
    }

    public List<String> recipe() {
        return recipe;
    }

    /**
     * Null and blank cells both count as empty, so this is true only when all nine are blank.
     */
    public boolean recipeIsEmpty() {
        for (String slot : recipe) {
            if (slot != null && !slot.isBlank()) {
                return false;
            }
        }
        return true;
    }

    public Ability ability() {
        return ability;
    }

    public void ability(Ability ability) {
        // Null is stored as NONE, so ability() never returns null after this setter.
        this.ability = ability == null ? Ability.NONE : ability;
    }

    public int abilityCooldownSeconds() {
        return abilityCooldownSeconds;
    }

    public void abilityCooldownSeconds(int seconds) {
        // Negative values become 0.
        this.abilityCooldownSeconds = Math.max(0, seconds);
    }

    public double abilityPower() {
        return abilityPower;
    }

    public void abilityPower(double power) {
        // Clamped to 0.1 through 20.0; for example 50 becomes 20.0 and 0 becomes 0.1.
        this.abilityPower = Math.max(0.1, Math.min(20.0, power));
    }

    public double abilityRadius() {
        return abilityRadius;
    }

    public void abilityRadius(double radius) {
        // Clamped to 1.0 through 32.0.
        this.abilityRadius = Math.max(1.0, Math.min(32.0, radius));
    }

    public static ArmorSet load(ConfigurationSection section) {
        ArmorSet set = new ArmorSet();
        // With no section, the set gets the default grid. The constructor alone leaves all nine
        // cells blank.
        if (section == null) {
            set.defaultRecipe();
            return set;
        }

        ConfigurationSection pieceSection = section.getConfigurationSection("pieces");
        for (ArmorPiece piece : ArmorPiece.values()) {
            // A missing pieces section or piece block passes null, and PieceConfig.load then
            // returns that piece's defaults.
            ConfigurationSection block = pieceSection == null ? null : pieceSection.getConfigurationSection(piece.key());
            set.pieces.put(piece, PieceConfig.load(piece, block));
        }

        for (String line : section.getStringList("set-effects")) {
            EffectSpec spec = EffectSpec.parse(line);
            // EffectSpec.parse returns null only for null or blank lines, so every other line is
            // kept even if its type does not resolve.
            if (spec != null) {
                set.setEffects.add(spec);
            }
        }

        // Numbers go through the setters so loaded values are clamped. An unknown ability name
        // falls back to SHOCKWAVE, not NONE.
        set.ability = Ability.parse(section.getString("ability"), Ability.SHOCKWAVE);
        set.abilityCooldownSeconds(section.getInt("ability-cooldown-seconds", 15));
        set.abilityPower(section.getDouble("ability-power", 2.0));
        set.abilityRadius(section.getDouble("ability-radius", 6.0));

        List<String> stored = section.getStringList("recipe");
        // Only a list of exactly nine is kept; any other length replaces the whole grid with the
        // default, so eight stored cells are all lost. Null entries become blanks.
        if (stored.size() == 9) {
            for (int i = 0; i < 9; i++) {
                set.recipe.set(i, stored.get(i) == null ? "" : stored.get(i).trim());
            }
        } else {
            set.defaultRecipe();
        }

        return set;
    }

    /**
     * Puts a nether star in the top-middle cell and netherite ingots in the other eight.
     */
    public void defaultRecipe() {
        List<String> def = Arrays.asList(
                "NETHERITE_INGOT", "NETHER_STAR", "NETHERITE_INGOT",
                "NETHERITE_INGOT", "NETHERITE_INGOT", "NETHERITE_INGOT",
                "NETHERITE_INGOT", "NETHERITE_INGOT", "NETHERITE_INGOT");
        for (int i = 0; i < 9; i++) {
            recipe.set(i, def.get(i));
        }
    }

    public void save(ConfigurationSection section) {
        // createSection starts an empty section at that path, so piece keys that are no longer set
        // do not survive the save.
        ConfigurationSection pieceSection = section.createSection("pieces");
        for (ArmorPiece piece : ArmorPiece.values()) {
            pieces.get(piece).save(pieceSection.createSection(piece.key()));
        }

        List<String> effectLines = new ArrayList<>();
        for (EffectSpec spec : setEffects) {
            effectLines.add(spec.serialize());
        }
        section.set("set-effects", effectLines);
        section.set("ability", ability.name());
        section.set("ability-cooldown-seconds", abilityCooldownSeconds);
        section.set("ability-power", abilityPower);
        section.set("ability-radius", abilityRadius);
        // Stores a copy, so the config value does not share the live list that menus keep editing.
        section.set("recipe", new ArrayList<>(recipe));
    }
}
