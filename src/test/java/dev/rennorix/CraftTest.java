/*
 * Crafts each piece in the test console, giving the nine grid cells in order as material names,
 * with - for an empty cell. Each craft's output is checked, first without and then with the craft
 * permission required.
 */
package dev.rennorix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Each piece's shape of the shared grid crafts that piece, behind the craft permission when it is required. */
class CraftTest extends ServerTest {

    private static final String INGOT = " NETHERITE_INGOT";
    /**
     * The default ring in the helmet's shape: ingot, star, ingot across the top; ingot, empty,
     * ingot in the middle; an empty bottom row.
     */
    private static final String GRID = INGOT + " NETHER_STAR" + INGOT + INGOT + " -" + INGOT + " - - -";

    @Test
    void eachPieceCraftsFromItsShapeAndTheCraftPermissionIsEnforced() {
        admin();
        play("join Alex");
        assertEquals("Alex crafted NETHERITE_HELMET \"God Helmet\" unbreakable glint", play("craft Alex" + GRID));
        // The chestplate shape is an ingot, an empty cell, then seven ingots.
        assertTrue(play("craft Alex" + INGOT + " -" + INGOT.repeat(7)).startsWith("Alex crafted NETHERITE_CHESTPLATE"));
        // The boots use the two lower rows, each ingot, empty, ingot.
        assertTrue(play("craft Alex - - -" + INGOT + " -" + INGOT + INGOT + " -" + INGOT).startsWith("Alex crafted NETHERITE_BOOTS"));
        // These clicks open the settings and switch the craft permission on. Alex, who is not an
        // operator, is then refused, while Steve still crafts.
        play("click Steve 38", "click Steve 28");
        assertEquals("[Alex] You do not have permission to do that.\nAlex could not craft NETHERITE_HELMET",
                play("craft Alex" + GRID));
        assertTrue(play("craft Steve" + GRID).startsWith("Steve crafted NETHERITE_HELMET"));
    }
}
