/*
 * Holds everything configurable about one armor piece: a material name, a display name in tag
 * markup, lore lines, potion effects, enchantments as name to level, and unbreakable and glow
 * flags. The constructor sets defaults from the ArmorPiece. load overlays whatever keys a config
 * section has on top of them, and save writes the same keys back. List and map accessors return
 * the live collections for in-place editing.
 */
package dev.rennorix.model;

import dev.rennorix.util.Compat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

/** Everything configurable about a single armor piece. */
public final class PieceConfig {

    private final ArmorPiece piece;
    /**
     * Kept as the raw configured text; it is turned into a Material only when resolveMaterial is
     * called.
     */
    private String material;
    private String displayName;
    private final List<String> lore = new ArrayList<>();
    private final List<EffectSpec> effects = new ArrayList<>();
    /**
     * LinkedHashMap keeps the order in which enchantments were loaded or added, so save writes
     * them in that order.
     */
    private final Map<String, Integer> enchantments = new LinkedHashMap<>();
    private boolean unbreakable = true;
    private boolean glow = true;

    public PieceConfig(ArmorPiece piece) {
        this.piece = piece;
        this.material = piece.defaultMaterial();
        // For example, the helmet's default name renders "God Helmet" in a bold gold gradient.
        this.displayName = "<gradient:#ffd76e:#ff9d3d><bold>God " + piece.display() + "</bold></gradient>";
    }

    public ArmorPiece piece() {
        return piece;
    }

    public String material() {
        return material;
    }

    public void material(String material) {
        // Null resets the material to the piece's default name, so material() never returns null.
        this.material = material == null ? piece.defaultMaterial() : material;
    }

    public Material resolveMaterial() {
        // Passes the configured name, then the piece's default and fallback names, as candidates
        // to Compat.material.
        return Compat.material(material, piece.defaultMaterial(), piece.fallbackMaterial());
    }

    public String displayName() {
        return displayName;
    }

    public void displayName(String displayName) {
        // Null is stored as an empty string.
        this.displayName = displayName == null ? "" : displayName;
    }

    public List<String> lore() {
        return lore;
    }

    public List<EffectSpec> effects() {
        return effects;
    }

    public Map<String, Integer> enchantments() {
        return enchantments;
    }

    public boolean unbreakable() {
        return unbreakable;
    }

    public void unbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    public boolean glow() {
        return glow;
    }

    public void glow(boolean glow) {
        this.glow = glow;
    }

    public static PieceConfig load(ArmorPiece piece, ConfigurationSection section) {
        PieceConfig config = new PieceConfig(piece);
        if (section == null) {
            return config;
        }

        // The setters apply null handling, and missing keys keep the constructor defaults.
        config.material(section.getString("material", piece.defaultMaterial()));
        config.displayName(section.getString("name", config.displayName()));
        // Lore is appended to the empty list from the constructor; a missing key adds nothing.
        config.lore.addAll(section.getStringList("lore"));
        config.unbreakable = section.getBoolean("unbreakable", true);
        config.glow = section.getBoolean("glow", true);

        for (String line : section.getStringList("effects")) {
            EffectSpec spec = EffectSpec.parse(line);
            if (spec != null) {
                config.effects.add(spec);
            }
        }

        for (String line : section.getStringList("enchantments")) {
            // Splits at the last '=': "sharpness=5" stores sharpness at level 5. Lines with no '='
            // or a leading '=' are skipped, and a repeated name overwrites the earlier level.
            int split = line.lastIndexOf('=');
            if (split <= 0) {
                continue;
            }
            try {
                config.enchantments.put(line.substring(0, split).trim(),
                        Integer.parseInt(line.substring(split + 1).trim()));
            } catch (NumberFormatException ignored) {
                // malformed enchantment line - skip rather than failing the whole load
            }
        }
        return config;
    }

    public void save(ConfigurationSection section) {
        section.set("material", material);
        section.set("name", displayName);
        // Setting null removes the key when lore is empty, so an unused lore entry is not written.
        section.set("lore", lore.isEmpty() ? null : new ArrayList<>(lore));
        section.set("unbreakable", unbreakable);
        section.set("glow", glow);

        List<String> effectLines = new ArrayList<>();
        for (EffectSpec spec : effects) {
            effectLines.add(spec.serialize());
        }
        // Effects are always written, even as an empty list.
        section.set("effects", effectLines);

        List<String> enchantLines = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : enchantments.entrySet()) {
            // Writes "name=level", the same form that load splits on the last '='.
            enchantLines.add(entry.getKey() + "=" + entry.getValue());
        }
        section.set("enchantments", enchantLines.isEmpty() ? null : enchantLines);
    }
}
