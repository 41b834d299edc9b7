/*
 * Admin menu that lists each Ability in a row starting at slot 10, with cooldown, power and radius
 * adjusters at slots 29, 31 and 33 and a back button at 36. render reads the current ArmorSet from
 * the plugin config on every draw. click maps the same slot layout back to edits on that set, then
 * saves and refreshes. render and click both hardcode these slot numbers, so a layout change must
 * be made in both places.
 */
package dev.rennorix.gui;

import dev.rennorix.RennoRix;
import dev.rennorix.model.Ability;
import dev.rennorix.model.ArmorSet;
import dev.rennorix.util.Compat;
import dev.rennorix.util.Items;
import dev.rennorix.util.Txt;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

/** Picks the set's active ability and its tuning values. */
public final class AbilityMenu extends Menu {

    public AbilityMenu(RennoRix plugin, Player viewer, Menu parent) {
        super(plugin, viewer, parent);
    }

    /**
     * Looked up on every call rather than cached, so render and click always work on whatever set
     * plugin.config() currently holds.
     */
    private ArmorSet set() {
        return plugin.config().set();
    }

    @Override
    protected Component title() {
        return Txt.parse("<dark_gray>Active Ability</dark_gray>");
    }

    @Override
    protected int size() {
        return 45;
    }

    @Override
    protected void render() {
        ArmorSet set = set();

        // Ability icons fill consecutive slots from 10. click recovers the ability by subtracting
        // 10, so this start value must match the one used there.
        int slot = 10;
        for (Ability ability : Ability.values()) {
            // Ability.values() marks Ability as an enum, so == compares the constants directly.
            boolean selected = set.ability() == ability;
            set(slot, Items.of(Compat.material(ability.icon(), "BLAZE_ROD"))
                    .name((selected ? "<green>" : "<white>") + ability.display()
                            + (selected ? "</green>" : "</white>"))
                    .lore("<gray>" + ability.description() + "</gray>",
                            "",
                            selected ? "<green>Selected</green>" : "<yellow>Click to select</yellow>")
                    .glow(selected)
                    .build());
            slot++;
        }

        set(29, Items.of(Compat.material("CLOCK", "SUNFLOWER"))
                .name("<yellow>Cooldown</yellow>")
                .lore("<white>" + set.abilityCooldownSeconds() + " seconds</white>",
                        "",
                        "<yellow>Left</yellow> <gray>+1</gray>  <yellow>Right</yellow> <gray>-1</gray>",
                        "<yellow>Shift</yellow> <gray>steps of 10</gray>")
                .build());

        set(31, Items.of(Compat.material("BLAZE_POWDER", "GUNPOWDER"))
                .name("<yellow>Power</yellow>")
                .lore("<white>" + String.format("%.1f", set.abilityPower()) + "</white>",
                        "<gray>Knockback, damage and heal strength.</gray>",
                        "",
                        "<yellow>Left</yellow> <gray>+0.5</gray>  <yellow>Right</yellow> <gray>-0.5</gray>")
                .build());

        set(33, Items.of(Compat.material("TARGET", "REDSTONE"))
                .name("<yellow>Radius</yellow>")
                .lore("<white>" + String.format("%.1f", set.abilityRadius()) + " blocks</white>",
                        "<gray>How far the ability reaches.</gray>",
                        "",
                        "<yellow>Left</yellow> <gray>+1</gray>  <yellow>Right</yellow> <gray>-1</gray>")
                .build());

        set(36, backButton());
        border();
    }

    @Override
    public void click(InventoryClickEvent event) {
        ArmorSet set = set();
        int slot = event.getSlot();

        // Checked before the ability range, so the back slot is handled first even if the ability
        // row ever grew that far.
        if (slot == 36) {
            back();
            return;
        }

        // Example: slot 12 gives index 2, the third Ability constant. Slots below 10 give negative
        // indices and fail the range check.
        int abilityIndex = slot - 10;
        if (abilityIndex >= 0 && abilityIndex < Ability.values().length) {
            set.ability(Ability.values()[abilityIndex]);
            save();
            return;
        }

        // Shift scales only the cooldown step. A shift-right click on slot 29 gives 10 * -1 = -10
        // seconds, while power always moves by 0.5 and radius by 1 whether or not shift is held.
        int magnitude = event.isShiftClick() ? 10 : 1;
        int direction = event.isRightClick() ? -1 : 1;

        switch (slot) {
            case 29 -> set.abilityCooldownSeconds(set.abilityCooldownSeconds() + magnitude * direction);
            case 31 -> set.abilityPower(set.abilityPower() + 0.5 * direction);
            case 33 -> set.abilityRadius(set.abilityRadius() + 1 * direction);
            // Clicks on border or empty slots return without saving.
            default -> {
                return;
            }
        }

        save();
    }

    /**
     * Persists the set and then calls refresh(). Unlike the piece and effect editors, it does not
     * re-register recipes.
     */
    private void save() {
        plugin.config().saveSet();
        refresh();
    }
}
