package dev.rennorix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Handing out the set and wearing it. */
class WearTest extends ServerTest {

    @Test
    void giveSetFillsTheInventoryDropsTheRestAndCloses() {
        admin();
        // Fills slots 0 to 33 and leaves only 34 and 35 free, so two of the four pieces fit and
        // the other two must be dropped.
        for (int slot = 0; slot < 34; slot++) {
            console.player("Steve").getInventory().setItem(slot, new ItemStack(Material.DIRT));
        }
        String shown = play("click Steve 40", "menu Steve", "inv Steve");
        assertTrue(shown.contains("[Steve] You received the god armor set."));
        // Receiving the set also closes the menu that was clicked.
        assertTrue(shown.contains("Steve has no menu open"));
        assertTrue(shown.contains("34: NETHERITE_HELMET \"God Helmet\" unbreakable glint\n  35: NETHERITE_CHESTPLATE"));
        assertTrue(shown.contains("[world] dropped NETHERITE_LEGGINGS x1 at 0.0 64.0 0.0\n[world] dropped NETHERITE_BOOTS"));
    }

    @Test
    void wornPiecesGiveEffectsAndTheFullSetAddsItsOwnOnce() throws Exception {
        admin();
        write("armor.yml", """
                pieces:
                  helmet:
                    effects: [speed:1, resistance:0]
                set-effects: [speed:0, strength:1]
                """);
        play("click Steve 42", "click Steve 40", "equip Steve");
        // Twenty ticks let the effects be applied. The status shows each file amplifier plus one:
        // speed:1 shows as speed 2, resistance:0 as 1 and strength:1 as 2.
        String worn = play("tick 20", "status Steve");
        // The helmet's speed II wins over the set's speed I.
        assertTrue(worn.contains("| speed 2 (") && worn.contains("| resistance 1 (") && worn.contains("| strength 2 ("), worn);
        assertTrue(worn.contains("[Steve] The full god armor set surges with power!\n[broadcast] Steve has assembled the god armor!"));

        String lost = play("unequip Steve boots", "tick 20", "status Steve");
        assertTrue(lost.contains("[Steve] The power of the god armor fades."));
        // Strength came only from set-effects, so losing one piece must remove it.
        assertFalse(lost.contains("strength"), lost);

        // Announced once per player ever, even after a restart.
        assertFalse(play("equip Steve", "tick 20").contains("[broadcast]"));
        // The same player wears the full set again after the restart; the surge message still
        // shows, but the broadcast must not.
        restart();
        admin();
        String again = play("click Steve 40", "equip Steve", "tick 20");
        assertTrue(again.contains("[Steve] The full god armor set surges"));
        assertFalse(again.contains("[broadcast]"));
    }

    @Test
    void withoutTheWearPermissionNothingIsApplied() throws Exception {
        admin();
        write("armor.yml", "set-effects: [strength:1]\n");
        // The permission is taken away after equipping, so the worn set itself stays in place.
        play("click Steve 42", "click Steve 40", "equip Steve", "perm Steve rennorix.wear false");
        String shown = play("tick 20", "status Steve");
        assertFalse(shown.contains("surges"));
        // Exact match: the status lists no effects at all, and the twenty ticks printed nothing.
        assertEquals("Steve health 20.0 at 0.0 64.0 0.0 velocity 0.00 0.00 0.00 food 20 saturation 5.0", shown);
    }
}
