/*
 * Paged list of the potion effect types from Compat.allEffects(), 45 per page in slots 0-44, with
 * previous, back and next controls in the bottom row. Clicking a type appends an EffectSpec with
 * amplifier 0 to the chosen list: the piece's effects, or the set's effects when piece is null. It
 * then saves the set and re-registers recipes. Changing page opens a new picker with the same
 * parent and piece instead of changing this one.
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
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.potion.PotionEffectType;

/**
 * Paginated picker that lists every potion effect available on this server.
 * Works for both per-piece and full-set effect lists.
 */
public final class EffectPickerMenu extends Menu {

    /**
     * Matches the 45 content slots above the bottom row of the 54-slot inventory. Page p covers
     * indexes p*45 through p*45+44.
     */
    private static final int PER_PAGE = 45;

    private final ArmorPiece piece; // null = full set bonus
    private final int page;
    /**
     * Filled by render and read by click to map slots to effect types. Until the first render it
     * is empty, so a click matches nothing.
     */
    private List<PotionEffectType> types = List.of();

    public EffectPickerMenu(RennoRix plugin, Player viewer, Menu parent, ArmorPiece piece, int page) {
        super(plugin, viewer, parent);
        this.piece = piece;
        // Negative pages are clamped to 0.
        this.page = Math.max(0, page);
    }

    /**
     * Chooses the set-wide list when piece is null, and the given piece's list otherwise.
     */
    private List<EffectSpec> target() {
        return piece == null
                ? plugin.config().set().setEffects()
                : plugin.config().set().piece(piece).effects();
    }

    @Override
    protected Component title() {
        return Txt.parse("<dark_gray>Pick an effect</dark_gray>");
    }

    @Override
    protected int size() {
        return 54;
    }

    @Override
    protected void render() {
        types = Compat.allEffects();
        // Example: page 2 starts at index 90, so slot i shows the type at index 90 + i.
        int from = page * PER_PAGE;

        for (int i = 0; i < PER_PAGE; i++) {
            int index = from + i;
            if (index >= types.size()) {
                break;
            }

            String name = Compat.effectName(types.get(index));
            // Compared by effect name string, the same form that EffectSpec.type() holds and that
            // click stores.
            boolean already = target().stream().anyMatch(spec -> spec.type().equals(name));

            set(i, Items.of(Compat.material("POTION", "GLASS_BOTTLE"))
                    .name((already ? "<green>" : "<white>") + Txt.pretty(name)
                            + (already ? "</green>" : "</white>"))
                    .lore("<dark_gray>" + name + "</dark_gray>",
                            "",
                            already ? "<gray>Already on this set</gray>" : "<yellow>Click to add</yellow>")
                    .glow(already)
                    .hideAll()
                    .build());
        }

        if (page > 0) {
            set(45, Items.of(Compat.material("ARROW")).name("<gray>Previous page</gray>").build());
        }
        // Next appears only if an effect exists past this page. With 100 types, page 1 (indexes
        // 45-89) shows it and page 2 (90-99) does not.
        if (from + PER_PAGE < types.size()) {
            set(53, Items.of(Compat.material("ARROW")).name("<gray>Next page</gray>").build());
        }

        set(46, backButton());
        bottomRow();
    }

    @Override
    public void click(InventoryClickEvent event) {
        int slot = event.getSlot();

        if (slot == 46) {
            back();
            return;
        }
        // These guards repeat render's conditions, so a click where an arrow is hidden falls
        // through and then fails the slot < PER_PAGE check below.
        if (slot == 45 && page > 0) {
            plugin.menus().open(new EffectPickerMenu(plugin, viewer, parent, piece, page - 1));
            return;
        }
        if (slot == 53 && (page + 1) * PER_PAGE < types.size()) {
            plugin.menus().open(new EffectPickerMenu(plugin, viewer, parent, piece, page + 1));
            return;
        }

        // Bottom-row slots are 45 or higher, so the slot < PER_PAGE test keeps them from ever
        // mapping to an effect.
        int index = page * PER_PAGE + slot;
        if (slot < PER_PAGE && index < types.size()) {
            String name = Compat.effectName(types.get(index));
            List<EffectSpec> target = target();

            // A name already in the list is not added again and nothing is saved, but the view
            // still refreshes.
            if (target.stream().noneMatch(spec -> spec.type().equals(name))) {
                target.add(new EffectSpec(name, 0));
                plugin.config().saveSet();
                plugin.recipes().register();
            }
            // Stay on the picker so several effects can be added in a row.
            refresh();
            return;
        }
    }
}
