/*
 * Checks start-up, the command and reload through the test console.
 */
package dev.rennorix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Start, the command and reload. */
class PluginTest extends ServerTest {

    @Test
    void startWritesTheFilesRegistersRecipesAndStartsTheEffectTask() {
        assertTrue(Files.exists(data("config.yml")));
        assertTrue(Files.exists(data("messages.yml")));
        // armor.yml is written only when the set is saved, not at start.
        assertFalse(Files.exists(data("armor.yml")));
        // Four recipes come from the default set, one per piece.
        assertEquals(4, console.server().getRecipes().size());
        // Exactly one task is scheduled: the effect refresh.
        assertEquals(1, console.server().getScheduler().pending());
    }

    @Test
    void commandOpensTheMenuOnlyForAdmins() {
        play("join Steve", "join Alex", "op Steve");
        // The console is refused as a non-player before any permission check.
        assertEquals("[console] This command is for players.", play("cmd console rennorix"));
        assertEquals("[Alex] You do not have permission to do that.", play("cmd Alex rennorix", "menu Alex")
                .lines().findFirst().orElseThrow());
        assertTrue(play("cmd Steve rennorix", "menu Steve").startsWith("menu God Armor"));
    }

    @Test
    void reloadReadsAllThreeFilesAgain() throws Exception {
        admin();
        // All three files are overwritten by hand, then slot 42 of the main menu reloads them.
        write("armor.yml", "ability: HEAL\n");
        write("messages.yml", "reloaded: <green>Fresh</green>\n");
        write("config.yml", "enable-recipe: false\n");
        String shown = play("click Steve 42", "menu Steve");
        // The new text for the reloaded key proves messages.yml was read again. The Heal lore
        // proves armor.yml was, and the empty recipe list proves config.yml was.
        assertTrue(shown.contains("[Steve] Fresh"), shown);
        assertTrue(shown.contains("22: GOLDEN_APPLE \"Active Ability\" lore[Heal"), shown);
        assertEquals(0, console.server().getRecipes().size());
    }
}
