package dev.rennorix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The shared grid crafts a god piece, behind the craft permission when it is required. */
class CraftTest extends ServerTest {

    private static final String GRID = " NETHERITE_INGOT NETHER_STAR NETHERITE_INGOT" + " NETHERITE_INGOT".repeat(6);

    @Test
    void theGridCraftsAPieceAndTheCraftPermissionIsEnforced() {
        admin();
        play("join Alex");
        assertEquals("Alex crafted NETHERITE_HELMET \"God Helmet\" unbreakable glint", play("craft Alex" + GRID));
        play("click Steve 38", "click Steve 28");
        assertEquals("[Alex] You do not have permission to do that.\nAlex could not craft NETHERITE_HELMET",
                play("craft Alex" + GRID));
        assertTrue(play("craft Steve" + GRID).startsWith("Steve crafted NETHERITE_HELMET"));
    }
}
