/*
 * Checks the listeners through the test console. A menu click never moves items. A chat line
 * answering a prompt is hidden and fed to the menu. A player who quits and rejoins starts with no
 * prompt, no stored full set and no cooldown.
 */
package dev.rennorix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Menus are buttons, chat answers prompts, and a player who quits is forgotten. */
class ListenerTest extends ServerTest {

    @Test
    void clicksAndDragsInAMenuAreCancelled() {
        admin();
        play("hold Steve DIAMOND");
        // None of these clicks or the drag prints anything. The held diamond stays held and the
        // main menu stays open.
        assertEquals("", play("drag Steve 0", "click Steve 0", "click Steve 54", "click Steve 11"));
        assertTrue(play("inv Steve").endsWith("held: DIAMOND"));
        assertTrue(play("menu Steve").startsWith("menu God Armor"));
    }

    @Test
    void aChatLineAnsweringAPromptIsNotShownToOthers() {
        admin();
        // As MenusTest shows, slot 10 opens the helmet editor and 21 prompts for its name.
        play("join Alex", "click Steve 10", "click Steve 21");
        assertEquals("", play("chat Steve Shiny"));
        assertFalse(console.player("Alex").getReceived().contains("Shiny"));
        assertTrue(play("menu Steve").contains("\"Shiny\""));
        // The first answer uses up the prompt, so the next line is ordinary chat.
        assertEquals("[chat] <Steve> hello", play("chat Steve hello"));
    }

    @Test
    void quittingForgetsPromptFullSetAndCooldown() {
        admin();
        // Builds all three kinds of state: a tick for the full-set announcement, a use for the
        // cooldown, and a material prompt left waiting from slot 20.
        play("click Steve 40", "equip Steve", "perm Steve rennorix.admin false", "tick 20", "use Steve sneak",
                "perm Steve rennorix.admin true", "cmd Steve rennorix", "click Steve 10", "click Steve 20",
                "perm Steve rennorix.admin false");
        play("quit Steve", "join Steve");
        // After the rejoin, dirt is ordinary chat, not a material answer.
        assertEquals("[chat] <Steve> dirt", play("chat Steve dirt"));
        assertTrue(play("tick 20").contains("[Steve] The full god armor set surges"));
        assertTrue(play("use Steve sneak").contains("You used Shockwave!"));
    }
}
