/*
 * Tests the active ability by typing lines into the test console. The lines give Steve the set,
 * place mobs, set permissions and edit the ability in the menus. The tests then compare what
 * sneaking right clicks print and do.
 */
package dev.rennorix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Sneak + right click runs the set's ability. */
class AbilityTest extends ServerTest {

    /** Steve with the set in his inventory, no longer an admin, so cooldowns count. */
    private void player() {
        admin();
        play("click Steve 40", "perm Steve rennorix.admin false");
    }

    @Test
    void shockwavePushesAndHurtsThenCoolsDown() {
        player();
        play("equip Steve", "spawn zombie 2 64 0", "spawn cow 20 64 0");
        // The zombie 2 blocks away is pushed and drops from 20 to 16 health. The cow 20 blocks
        // away is untouched.
        assertTrue(play("use Steve sneak").contains("[Steve] You used Shockwave!\n(the right click was used up)"));
        assertEquals("ZOMBIE health 16.0 at 2.0 64.0 0.0 velocity 2.00 0.55 0.00\n"
                + "COW health 20.0 at 20.0 64.0 0.0 velocity 0.00 0.00 0.00", play("mobs"));
        // A second use straight away is refused and shows the cooldown left.
        assertEquals("[Steve] Shockwave is on cooldown for 15s.", play("use Steve sneak"));
        // Without sneaking, PlayerListener returns early, so nothing prints.
        assertEquals("", play("use Steve"));
    }

    @Test
    void checksRunInOrderNoneThenPermissionThenFullSet() throws Exception {
        player();
        play("equip Steve", "unequip Steve boots", "perm Steve rennorix.ability false");
        // armor.yml is rewritten, and the admin click on slot 42, which PluginTest shows reloads
        // everything, reads it again.
        write("armor.yml", "ability: NONE\n");
        play("perm Steve rennorix.admin true", "cmd Steve rennorix", "click Steve 42", "perm Steve rennorix.admin false");
        // NONE is reported first, even though the permission and the boots are both missing.
        assertEquals("[Steve] Your god armor has no active ability.", play("use Steve sneak"));
        write("armor.yml", "ability: SHOCKWAVE\n");
        play("perm Steve rennorix.admin true", "cmd Steve rennorix", "click Steve 42", "perm Steve rennorix.admin false");
        // With an ability set, the missing permission is reported before the missing boots.
        assertEquals("[Steve] You do not have permission to do that.", play("use Steve sneak"));
        play("perm Steve rennorix.ability true");
        assertEquals("[Steve] Wear the full god armor set to use its ability.", play("use Steve sneak"));
    }

    @Test
    void eachAbilityDoesItsOwnWork() {
        admin();
        // The view set by look is the direction Dash uses. Slot 22 opens the ability editor, where
        // clicks on 12 to 15 each pick a different ability, told apart by what follows.
        play("click Steve 40", "equip Steve", "spawn cow 3 64 3", "look Steve 0 60", "cmd Steve rennorix", "click Steve 22");
        play("click Steve 12", "use Steve sneak");
        assertTrue(play("status Steve").contains("velocity -0.00 0.45 1.40"));
        assertTrue(play("click Steve 13", "use Steve sneak").contains("[world] lightning at 0 64 0"));
        // Low health and food make the heal visible: health rises from 5 to 13, food to 20 and
        // saturation to 10, and regeneration is added.
        console.player("Steve").setHealth(5);
        console.player("Steve").setFoodLevel(3);
        play("click Steve 14", "use Steve sneak");
        assertTrue(play("status Steve").matches("Steve health 13.0 .* \\| regeneration 2 \\(\\d+ ticks\\) food 20 saturation 10.0"));
        play("click Steve 15", "use Steve sneak");
        assertTrue(play("mobs").contains("| slowness 6 (79 ticks)"));
    }
}
