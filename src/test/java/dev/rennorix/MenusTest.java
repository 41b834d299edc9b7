/*
 * Drives the admin menus through the test console. It checks the redrawn menu, what was written to
 * armor.yml or config.yml, and the recipes the server holds. From the main menu, slot 10 opens the
 * helmet editor, 22 the ability editor, 24 the recipe editor and 38 the settings. Left, right,
 * shift and drop clicks make different edits in each editor.
 */
package dev.rennorix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;

/** The admin menus: every change is saved and shown again. */
class MenusTest extends ServerTest {

    @Test
    void pieceEditorSavesEachChange() throws Exception {
        admin();
        // Slot 20 prompts for a material. A lower-case name is accepted and shown in upper case.
        play("click Steve 10", "click Steve 20", "chat Steve diamond_helmet");
        assertTrue(play("menu Steve").contains("13: DIAMOND_HELMET \"God Helmet\""));
        // An unknown name is answered with a message that quotes it.
        assertTrue(play("click Steve 20", "chat Steve blarg").contains("[Steve] Unknown material: blarg"));
        // A right click on 20 takes the held item's material. 21 and 23 prompt for a name and an
        // enchantment line. 24 and 31 turn off the unbreakable and glow flags, which the file then
        // shows as false.
        play("hold Steve GOLDEN_HELMET", "click Steve 20 right", "click Steve 21", "chat Steve <red>Hot Hat",
                "click Steve 23", "chat Steve Protection 4", "click Steve 24", "click Steve 31");

        assertTrue(play("menu Steve").contains("13: GOLDEN_HELMET \"Hot Hat\" protection=4\n"));
        String yaml = file("armor.yml");
        for (String saved : new String[] {"material: GOLDEN_HELMET", "name: <red>Hot Hat", "- protection=4",
                "unbreakable: false", "glow: false"}) {
            assertTrue(yaml.contains(saved), saved);
        }
        // The helmet recipe is registered again at once, with the new material as its result.
        assertEquals(Material.GOLDEN_HELMET, console.server().getRecipes().get(0).getResult().getType());

        // Right clicks on the name and enchantment buttons clear them, so only the material is
        // shown.
        play("click Steve 21 right", "click Steve 23 right");
        assertTrue(play("menu Steve").contains("13: GOLDEN_HELMET\n"));
    }

    @Test
    void effectsEditorAddsLevelsAndRemoves() throws Exception {
        admin();
        // Slot 22 opens the piece's effects, 49 a picker of effects to add, and 0 adds absorption.
        // Once added, the picker marks it as already on the set.
        play("click Steve 10", "click Steve 22", "click Steve 49", "click Steve 0");
        assertTrue(play("menu Steve").contains("0: POTION \"Absorption\" lore[absorption |  | Already on this set]"));
        play("click Steve 46", "click Steve 0", "click Steve 0", "click Steve 0 right");
        assertTrue(play("menu Steve").contains("0: POTION \"Absorption II\""));
        assertTrue(file("armor.yml").contains("- absorption:1"));
        // A drop click removes the effect.
        play("click Steve 0 drop");
        assertFalse(play("menu Steve").contains("Absorption"));

        // This path reaches the full-set bonus list and adds fire resistance, stored under
        // set-effects at amplifier 0.
        play("click Steve 45", "click Steve 36", "click Steve 20", "click Steve 49", "click Steve 6", "click Steve 46");
        assertTrue(play("menu Steve").startsWith("menu Effects: Full Set Bonus\n  0: POTION \"Fire Resistance I\""));
        assertTrue(file("armor.yml").contains("set-effects:\n- fire_resistance:0"));
    }

    @Test
    void abilityEditorSelectsAndKeepsValuesInTheirClamps() throws Exception {
        admin();
        // Two shift right clicks on 29 and five right clicks each on 31 and 33 drive the cooldown,
        // power and radius to their floors: 0 seconds, 0.1 and 1.0 blocks.
        play("click Steve 22", "click Steve 12", "click Steve 29 shift_right", "click Steve 29 shift_right");
        for (int i = 0; i < 5; i++) {
            play("click Steve 31 right", "click Steve 33 right");
        }
        String menu = play("menu Steve");
        assertTrue(menu.contains("12: FEATHER \"Dash\" lore[Launch yourself in the direction you are looking |  | Selected]"));
        assertTrue(menu.contains("lore[0 seconds"));
        assertTrue(menu.contains("lore[0.1 |"));
        assertTrue(menu.contains("lore[1.0 blocks"));
        // Forty left clicks push power and radius to their caps of 20.0 and 32.0. A shift left and
        // a left click on 29 then take the cooldown from 0 to 11.
        for (int i = 0; i < 40; i++) {
            play("click Steve 31", "click Steve 33");
        }
        play("click Steve 29 shift_left", "click Steve 29");
        String yaml = file("armor.yml");
        assertTrue(yaml.contains("ability: DASH\nability-cooldown-seconds: 11\nability-power: 20.0\nability-radius: 32.0"), yaml);
    }

    @Test
    void recipeEditorSetsCellsResetsAndClears() throws Exception {
        admin();
        // Slots 10, 11 and 12 are the grid's top row and 19 is the first cell of the next row.
        // These steps set cells 0 to 3 to dirt, the held diamond, empty by typing none, and empty
        // by a drop click.
        play("click Steve 24", "click Steve 10", "chat Steve dirt", "hold Steve DIAMOND", "click Steve 11 right",
                "click Steve 12", "chat Steve none", "click Steve 19 drop");
        assertTrue(file("armor.yml").contains("recipe:\n- DIRT\n- DIAMOND\n- ''\n- ''\n- NETHERITE_INGOT"));
        // The test takes the first registered recipe as the helmet's.
        ShapedRecipe helmet = (ShapedRecipe) console.server().getRecipes().get(0);
        // Empty cells and cells outside the helmet's shape stay blanks, each filled cell has its own symbol.
        assertArrayEquals(new String[] {"AB ", "  F", "   "}, helmet.getShape());
        // Symbols follow cell positions, A for cell 0, so B is the diamond in cell 1 and F is the
        // ingot in cell 5.
        assertEquals(Material.DIAMOND, helmet.getIngredients().get('B'));

        // Slot 42 clears the whole grid. With no ingredients left, registration is skipped with a
        // warning, and the server holds no recipe.
        assertTrue(play("click Steve 42").contains("[WARNING] [RennoRix] The god armor recipe has no ingredients"));
        assertEquals(0, console.server().getRecipes().size());
        assertTrue(play("menu Steve").contains("Registered: 0"));
        // Slot 38 restores the default ring, and the four piece recipes come back.
        play("click Steve 38");
        assertEquals(4, console.server().getRecipes().size());
        assertTrue(file("armor.yml").contains("recipe:\n- NETHERITE_INGOT\n- NETHER_STAR\n"));
    }

    @Test
    void settingsAreSavedAndTheTaskRestartsAtTheNewRate() throws Exception {
        admin();
        // Among these clicks are switches that end with hide-effect-particles and enable-recipe
        // false, so no recipe is registered.
        play("click Steve 38", "click Steve 12", "click Steve 32", "click Steve 16");
        assertEquals(0, console.server().getRecipes().size());
        // The restart logs the rate only when debug is on, which shows one earlier click switched
        // it on. The left click raised the rate from 20 to 25.
        assertTrue(play("click Steve 10").contains("Effect refresh task running every 25 ticks."));
        for (int i = 0; i < 6; i++) {
            // Six steps down from 25 would go below zero, but the rate stops at 5.
            play("click Steve 10 right");
        }
        String config = file("config.yml");
        assertTrue(config.contains("effect-refresh-ticks: 5"), config);
        assertTrue(config.contains("hide-effect-particles: false"), config);
        assertTrue(config.contains("enable-recipe: false"), config);
        // Every change restarted the task, yet only one task is pending, because restartTasks
        // cancels the previous one.
        assertEquals(1, console.server().getScheduler().pending());
    }
}
