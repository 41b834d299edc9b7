/*
 * Shows the effect refresh interval and six on/off settings read from the plugin config in a
 * 45-slot menu. Each handled click writes one config key, then restarts the plugin's tasks,
 * re-registers recipes and redraws the menu. The toggle helper builds every on/off icon, so all
 * six share one colour and glow scheme.
 */
package dev.rennorix.gui;

import dev.rennorix.RennoRix;
import dev.rennorix.util.Compat;
import dev.rennorix.util.Items;
import dev.rennorix.util.Txt;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/** Global settings - effect refresh, the announce flag and permission toggles. */
public final class SettingsMenu extends Menu {

    public SettingsMenu(RennoRix plugin, Player viewer, Menu parent) {
        super(plugin, viewer, parent);
    }

    @Override
    protected Component title() {
        return Txt.parse("<dark_gray>God Armor - settings</dark_gray>");
    }

    @Override
    protected int size() {
        return 45;
    }

    @Override
    protected void render() {
        set(10, Items.of(Compat.material("CLOCK", "SUNFLOWER"))
                .name("<yellow>Effect Refresh</yellow>")
                .lore("<white>" + plugin.config().effectRefreshTicks() + " ticks</white>",
                        "<gray>How often worn armor is re-checked.</gray>",
                        "",
                        "<yellow>Left</yellow> <gray>+5</gray>  <yellow>Right</yellow> <gray>-5</gray>")
                .build());

        set(12, toggle("Hide Particles", plugin.config().hideEffectParticles(),
                "Hide the potion swirl from god armor.", "GLASS_BOTTLE"));
        set(14, toggle("Announce Full Set", plugin.config().announceFullSet(),
                "Broadcast when someone completes the set.", "BELL"));
        set(16, toggle("Recipe Enabled", plugin.config().enableRecipe(),
                "Register the crafting recipe on startup.", "CRAFTING_TABLE"));

        set(28, toggle("Craft Permission", plugin.config().requireCraftPermission(),
                "Require rennorix.craft to craft a piece.", "NAME_TAG"));
        set(30, toggle("Admin Skips Cooldown", plugin.config().adminBypassCooldown(),
                "Admins use the ability with no cooldown.", "NETHER_STAR"));
        set(32, toggle("Debug", plugin.config().debug(), "Verbose console output.", "REDSTONE_TORCH"));

        set(36, backButton());
        border();
    }

    /**
     * Builds an icon with a green name, an "On" line and a glow when on, and a red name with "Off"
     * when off. STONE_BUTTON is passed as a second material candidate beside the requested icon.
     */
    private ItemStack toggle(String label, boolean on, String help, String icon) {
        return Items.of(Compat.material(icon, "STONE_BUTTON"))
                .name((on ? "<green>" : "<red>") + label + (on ? "</green>" : "</red>"))
                .lore("<gray>" + help + "</gray>", "",
                        on ? "<green>On</green>" : "<red>Off</red>",
                        "<yellow>Click to toggle</yellow>")
                .glow(on)
                .build();
    }

    @Override
    public void click(InventoryClickEvent event) {
        int slot = event.getSlot();
        switch (slot) {
            // Left click adds 5 and right click subtracts 5, floored at 5. From 10, a right click
            // gives 5, and another right click gives max(5, 0) = 5.
            case 10 -> plugin.config().set("effect-refresh-ticks",
                    Math.max(5, plugin.config().effectRefreshTicks()
                            + (event.isRightClick() ? -5 : 5)));
            // Each toggle writes the negation of the value currently read from the config under
            // its own key.
            case 12 -> plugin.config().set("hide-effect-particles", !plugin.config().hideEffectParticles());
            case 14 -> plugin.config().set("announce-full-set", !plugin.config().announceFullSet());
            case 16 -> plugin.config().set("enable-recipe", !plugin.config().enableRecipe());
            case 28 -> plugin.config().set("require-craft-permission", !plugin.config().requireCraftPermission());
            case 30 -> plugin.config().set("admin-bypass-cooldown", !plugin.config().adminBypassCooldown());
            case 32 -> plugin.config().set("debug", !plugin.config().debug());
            // Back returns early, so it skips the restart and re-registration below.
            case 36 -> {
                back();
                return;
            }
            // Border and empty slots return here, so stray clicks never trigger a restart.
            default -> {
                return;
            }
        }
        // This runs after every handled setting, not just the one it concerns: tasks are restarted
        // and recipes re-registered whichever key changed, then the menu is redrawn.
        plugin.restartTasks();
        plugin.recipes().register();
        refresh();
    }
}
