/*
 * Shows one effect list as up to 45 items in slot order: a piece's list, or the full set's list
 * when piece is null. Back sits at slot 45, and an add button at 49 opens EffectPickerMenu with
 * this menu as parent. Left and right click raise or lower an entry's amplifier, and a drop-key
 * click removes the entry. Each change saves the set, re-registers recipes and refreshes. Slot i
 * always matches list index i, which click relies on.
 */
package dev.rennorix.gui;

import dev.rennorix.RennoRix;
import dev.rennorix.model.ArmorPiece;
import dev.rennorix.model.EffectSpec;
import dev.rennorix.util.Compat;
import dev.rennorix.util.Items;
import dev.rennorix.util.Txt;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

/** Editor for one list of potion effects (per-piece or full set bonus). */
public final class EffectsMenu extends Menu {

    private final ArmorPiece piece; // null = full set bonus

    public EffectsMenu(RennoRix plugin, Player viewer, Menu parent, ArmorPiece piece) {
        super(plugin, viewer, parent);
        this.piece = piece;
    }

    /**
     * Package-private and resolved again on every call, so it follows the current config.
     */
    List<EffectSpec> effects() {
        return piece == null
                ? plugin.config().set().setEffects()
                : plugin.config().set().piece(piece).effects();
    }

    private String label() {
        return piece == null ? "Full Set Bonus" : piece.display();
    }

    @Override
    protected Component title() {
        return Txt.parse("<dark_gray>Effects: " + label() + "</dark_gray>");
    }

    @Override
    protected int size() {
        return 54;
    }

    @Override
    protected void render() {
        List<EffectSpec> effects = effects();

        // Entries past index 44 remain in the list but are not shown, because slots from 45 on
        // hold the controls.
        for (int i = 0; i < effects.size() && i < 45; i++) {
            EffectSpec spec = effects.get(i);
            // Invalid specs are still listed, drawn as barriers, so an effect this server version
            // does not know can be seen and removed.
            boolean valid = spec.isValid();

            set(i, Items.of(Compat.material(valid ? "POTION" : "BARRIER", "GLASS_BOTTLE"))
                    .name((valid ? "<green>" : "<red>") + spec.display()
                            + (valid ? "</green>" : "</red>"))
                    .lore(valid ? "<gray>" + spec.type() + "</gray>"
                                  : "<red>Unknown effect on this version</red>",
                            "",
                            "<yellow>Left</yellow> <gray>level +1</gray>",
                            "<yellow>Right</yellow> <gray>level -1</gray>",
                            "<yellow>Drop key</yellow> <gray>remove</gray>")
                    .hideAll()
                    .build());
        }

        set(49, Items.of(Compat.material("LIME_DYE", "SLIME_BALL"))
                .name("<green>Add effect</green>")
                .lore("<gray>Browse every potion effect</gray>",
                        "<gray>available on this server.</gray>")
                .build());

        set(45, backButton());
        bottomRow();
    }

    @Override
    public void click(InventoryClickEvent event) {
        int slot = event.getSlot();

        if (slot == 45) {
            back();
            return;
        }
        if (slot == 49) {
            // This menu becomes the picker's parent. The picker edits the same list because it
            // receives the same piece value.
            plugin.menus().open(new EffectPickerMenu(plugin, viewer, this, piece, 0));
            return;
        }

        List<EffectSpec> effects = effects();
        // Clicks on empty content slots or on unhandled bottom-row slots do nothing.
        if (slot >= effects.size() || slot >= 45) {
            return;
        }

        EffectSpec spec = effects.get(slot);

        // Both plain and Ctrl drop remove the entry. Later entries shift down one index, so they
        // move up one slot on the next render.
        if (event.getClick() == ClickType.DROP || event.getClick() == ClickType.CONTROL_DROP) {
            effects.remove(slot);
        } else {
            // The amplifier changes by exactly 1 per click; shift does not change the step here.
            spec.amplifier(spec.amplifier() + (event.isRightClick() ? -1 : 1));
        }

        plugin.config().saveSet();
        plugin.recipes().register();
        refresh();
    }
}
