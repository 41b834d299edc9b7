/*
 * Draws the nine cells of the set's crafting grid as a 3x3 block of icons in a 45-slot menu, with
 * a result preview, an info book, reset, clear and back buttons. Every edit writes straight into
 * the list returned by plugin.config().set().recipe(), then persists it and re-registers recipes
 * so the change applies. Drop keys clear a cell and right click copies the held item's type. Any
 * other click closes the menu and waits for a typed material name, then reopens the menu from the
 * prompt callback.
 */
package dev.rennorix.gui;

import dev.rennorix.RennoRix;
import dev.rennorix.model.ArmorPiece;
import dev.rennorix.util.Compat;
import dev.rennorix.util.Items;
import dev.rennorix.util.Txt;

import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A 3x3 editor for the shared crafting grid. Every piece takes the cells of its armor shape
 * from it, so all four follow whatever is set here.
 */
public final class RecipeMenu extends Menu {

    /** The nine inventory slots in a 3x3 grid, left to right, top to bottom. */
    private static final int[] GRID = {10, 11, 12, 19, 20, 21, 28, 29, 30};

    public RecipeMenu(RennoRix plugin, Player viewer, Menu parent) {
        super(plugin, viewer, parent);
    }

    @Override
    protected Component title() {
        return Txt.parse("<dark_gray>Crafting Recipe</dark_gray>");
    }

    @Override
    protected int size() {
        return 45;
    }

    @Override
    protected void render() {
        // Cells past the end of the list are read as blank rather than throwing, so a list shorter
        // than nine still draws a full grid.
        List<String> slots = plugin.config().set().recipe();
        for (int index = 0; index < GRID.length; index++) {
            String raw = index < slots.size() ? slots.get(index) : "";
            // A stored name that does not resolve gets the same empty pane as a cleared cell, so
            // an unknown material looks blank here.
            Material material = Compat.materialOrNull(raw);
            if (material == null) {
                set(GRID[index], Items.of(Compat.material("LIGHT_GRAY_STAINED_GLASS_PANE", "GLASS"))
                        .name("<dark_gray>Empty</dark_gray>")
                        .lore("<yellow>Left</yellow> <gray>type a material</gray>",
                                "<yellow>Right</yellow> <gray>use item in hand</gray>").build());
            } else {
                set(GRID[index], Items.of(material)
                        .name("<white>" + Txt.pretty(material.name()) + "</white>")
                        .lore("<yellow>Left</yellow> <gray>change</gray>",
                                "<yellow>Right</yellow> <gray>use item in hand</gray>",
                                "<yellow>Drop key</yellow> <gray>clear</gray>").build());
            }
        }

        // Result preview beside the grid.
        set(24, Items.of(Compat.material("ARROW")).name("<gray>Result</gray>").build());
        set(25, plugin.armor().build(ArmorPiece.CHESTPLATE));
        set(34, Items.of(Compat.material("BOOK"))
                .name("<aqua>How this works</aqua>")
                .lore("<gray>This grid crafts every piece.</gray>",
                        "<gray>Each of the four pieces takes the</gray>",
                        "<gray>cells of its armor shape from it.</gray>",
                        "",
                        "<gray>Registered: <white>" + plugin.recipes().count() + "</white></gray>")
                .build());

        set(38, Items.of(Compat.material("LIME_DYE", "SLIME_BALL"))
                .name("<green>Reset to default</green>")
                .lore("<gray>Netherite ring around a nether star.</gray>").build());
        set(42, Items.of(Compat.material("BARRIER")).name("<red>Clear grid</red>")
                .lore("<gray>Empties every slot.</gray>").build());
        set(36, backButton());
        border();
    }

    @Override
    public void click(InventoryClickEvent event) {
        // The numbers match the slots filled in render: 36 is back, 38 is reset, 42 is clear, and
        // GRID holds the nine cells.
        int slot = event.getSlot();
        if (slot == 36) {
            back();
            return;
        }
        if (slot == 38) {
            // Overwrites all nine cells with the built-in layout before saving.
            plugin.config().set().defaultRecipe();
            save();
            return;
        }
        if (slot == 42) {
            List<String> slots = plugin.config().set().recipe();
            // Writes blanks instead of removing entries, so the list keeps its length and the
            // index-based set calls in handleGrid stay in range.
            for (int i = 0; i < slots.size(); i++) {
                slots.set(i, "");
            }
            save();
            return;
        }

        // Maps the clicked slot back to a grid index by linear search; for example slot 20 gives
        // index 4, the centre cell.
        for (int index = 0; index < GRID.length; index++) {
            if (GRID[index] == slot) {
                handleGrid(index, event);
                return;
            }
        }
    }

    private void handleGrid(int index, InventoryClickEvent event) {
        List<String> slots = plugin.config().set().recipe();

        // Drop keys are checked first and clear the cell. A plain or control drop both count.
        if (event.getClick() == ClickType.DROP || event.getClick() == ClickType.CONTROL_DROP) {
            slots.set(index, "");
            save();
            return;
        }

        if (event.isRightClick()) {
            // Only the main hand is read; an empty hand only sends a message and leaves the cell
            // unchanged.
            ItemStack held = viewer.getInventory().getItemInMainHand();
            if (Compat.isEmpty(held)) {
                viewer.sendMessage(Txt.parse("<red>You are not holding anything.</red>"));
                return;
            }
            // Stores the Material constant name, so holding a diamond stores "DIAMOND" in that
            // cell.
            slots.set(index, held.getType().name());
            save();
            return;
        }

        // The menu is closed so the player can type in chat; the answer arrives later in the
        // prompts().await callback.
        viewer.closeInventory();
        viewer.sendMessage(Txt.parse(
                "<yellow>Type the material for that slot, or <white>none</white> to clear.</yellow>"));
        plugin.prompts().await(viewer, input -> {
            // Input is trimmed, and "none" in any case clears the cell.
            String value = input.trim();
            if (value.equalsIgnoreCase("none")) {
                slots.set(index, "");
            } else {
                Material material = Compat.materialOrNull(value);
                // An unresolvable name is reported and the menu is reopened without touching the
                // cell or saving.
                if (material == null) {
                    viewer.sendMessage(plugin.messages().component("invalid-material", Map.of("material", value)));
                    plugin.menus().open(this);
                    return;
                }
                // Stores the resolved material's constant name rather than the raw text the player
                // typed.
                slots.set(index, material.name());
            }
            // Persists and re-registers like save(), but reopens the menu through menus().open
            // instead of refresh(), because the inventory was closed for the prompt.
            plugin.config().saveSet();
            plugin.recipes().register();
            plugin.menus().open(this);
        });
    }

    /**
     * Order matters: write the config, rebuild the registered recipes from the changed grid, then
     * redraw the open menu.
     */
    private void save() {
        plugin.config().saveSet();
        plugin.recipes().register();
        refresh();
    }
}
