/*
 * Tests the model classes directly, with no server. An ArmorSet saved to YAML text and read back
 * keeps its values. A missing file, or a recipe of the wrong length, loads the defaults. Effect
 * lines parse into a name and an amplifier.
 */
package dev.rennorix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.rennorix.model.Ability;
import dev.rennorix.model.ArmorPiece;
import dev.rennorix.model.ArmorSet;
import dev.rennorix.model.EffectSpec;
import dev.rennorix.model.PieceConfig;

import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** The armor set as armor.yml stores it, and effect lines. */
class ModelTest {

    @Test
    void armorSetSurvivesASaveAndLoad() {
        ArmorSet set = new ArmorSet();
        set.ability(Ability.ROOT);
        set.abilityPower(3.5);
        set.setEffects().add(new EffectSpec("strength", 1));
        PieceConfig boots = set.piece(ArmorPiece.BOOTS);
        boots.material("GOLDEN_BOOTS");
        boots.lore().add("<gray>Swift</gray>");
        boots.enchantments().put("feather_falling", 4);
        boots.glow(false);
        set.recipe().set(4, "DIAMOND");
        YamlConfiguration yaml = new YamlConfiguration();
        set.save(yaml);
        YamlConfiguration read = new YamlConfiguration();
        // The set is written to text and parsed again, so the loaded values are ones that survive
        // writing armor.yml.
        read.loadFromString(yaml.saveToString());

        ArmorSet loaded = ArmorSet.load(read);
        assertEquals(Ability.ROOT, loaded.ability());
        assertEquals(3.5, loaded.abilityPower());
        assertEquals("strength:1", loaded.setEffects().get(0).serialize());
        PieceConfig again = loaded.piece(ArmorPiece.BOOTS);
        assertEquals("GOLDEN_BOOTS", again.material());
        assertEquals(List.of("<gray>Swift</gray>"), again.lore());
        assertEquals(Map.of("feather_falling", 4), again.enchantments());
        assertFalse(again.glow());
        // unbreakable was never set, so this checks that its default of true survives the round
        // trip.
        assertTrue(again.unbreakable());
        // The recipe stays nine cells. Cells never set come back as empty strings, not as the
        // default ring.
        assertEquals(List.of("", "", "", "", "DIAMOND", "", "", "", ""), loaded.recipe());
    }

    @Test
    void missingFileOrRecipeGivesTheDefaultRecipe() {
        List<String> ring = List.of("NETHERITE_INGOT", "NETHER_STAR", "NETHERITE_INGOT", "NETHERITE_INGOT",
                "NETHERITE_INGOT", "NETHERITE_INGOT", "NETHERITE_INGOT", "NETHERITE_INGOT", "NETHERITE_INGOT");
        // load(null) is what PluginConfig passes when armor.yml is absent.
        assertEquals(ring, ArmorSet.load(null).recipe());
        YamlConfiguration shortRecipe = new YamlConfiguration();
        // Two cells are not nine, so the ring replaces them, and the radius of 99 is clamped to
        // 32.0.
        shortRecipe.loadFromString("recipe: [DIRT, DIRT]\nability-radius: 99\n");
        ArmorSet loaded = ArmorSet.load(shortRecipe);
        assertEquals(ring, loaded.recipe());
        assertEquals(32.0, loaded.abilityRadius());
    }

    @Test
    void effectLinesParseWithTheirAmplifierClamped() {
        // The name is lower-cased and the amplifier follows the colon.
        assertEquals("speed:2", EffectSpec.parse("SPEED:2").serialize());
        // Spaces are trimmed and a missing amplifier means 0.
        assertEquals("fire_resistance:0", EffectSpec.parse(" fire_resistance ").serialize());
        // Amplifiers above 9 are clamped to 9.
        assertEquals(9, EffectSpec.parse("haste:42").amplifier());
        // The display level is amplifier plus one, in Roman numerals, so amplifier 9 shows as X,
        // after the readable name.
        assertEquals("Jump Boost X", EffectSpec.parse("jump_boost:9").display());
        // A non-numeric amplifier still yields a spec, but that spec is invalid.
        assertFalse(EffectSpec.parse("speed:fast").isValid());
        // The minecraft: prefix is accepted.
        assertTrue(EffectSpec.parse("minecraft:speed").isValid());
        // A blank line gives null rather than a spec.
        assertNull(EffectSpec.parse("  "));
    }
}
