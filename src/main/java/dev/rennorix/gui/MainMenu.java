/*
 * Root of the admin GUI, opened with no parent. It shows one tile per ArmorPiece plus tiles for
 * the full-set bonus, the ability, the recipe, settings, giving the set and reloading. render
 * summarises the current set config on each tile. click opens the matching sub-menu with this menu
 * as parent, or runs the give and reload actions directly. Piece tiles sit at 10 + 2 * ordinal and
 * click inverts that formula, so the two must change together.
 */
package dev.rennorix.gui;

import dev.rennorix.RennoRix;
import dev.rennorix.model.ArmorPiece;
import dev.rennorix.model.PieceConfig;
import dev.rennorix.util.Compat;
import dev.rennorix.util.Items;
import dev.rennorix.util.Txt;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

/** Root menu of the admin GUI. */
public final class MainMenu extends Menu {

    public MainMenu(RennoRix plugin, Player viewer) {
        // A null parent marks this as the top of the menu chain.
        super(plugin, viewer, null);
    }

    @Override
    protected Component title() {
        return Txt.parse("<dark_gray>God Armor</dark_gray>");
    }

    @Override
    protected int size() {
        return 54;
    }

    @Override
    protected void render() {
        // Pieces take every second slot from 10, so four pieces land on 10, 12, 14 and 16.
        int slot = 10;
        for (ArmorPiece piece : ArmorPiece.values()) {
            // Looked up per piece on every render, so the tiles reflect edits made in PieceMenu
            // once this menu is drawn again.
            PieceConfig config = plugin.config().set().piece(piece);

            set(slot, Items.of(config.resolveMaterial())
                    .name("<yellow>" + piece.display() + "</yellow>")
                    .lore("<gray>Material: <white>" + config.material() + "</white></gray>",
                            "<gray>Effects: <white>" + config.effects().size() + "</white></gray>",
                            config.unbreakable() ? "<green>Unbreakable</green>" : "<red>Breakable</red>",
                            "",
                            "<yellow>Click to edit</yellow>")
                    .glow(config.glow())
                    .build());
            // The step of 2 leaves one empty slot between piece tiles and must match the 2 used in
            // click.
            slot += 2;
        }

        set(20, Items.of(Compat.material("BEACON", "GLOWSTONE"))
                .name("<gold>Full Set Bonus</gold>")
                .lore("<gray>Effects granted only when all four</gray>",
                        "<gray>pieces are worn together.</gray>",
                        "",
                        "<gray>Active: <white>" + plugin.config().set().setEffects().size() + "</white></gray>",
                        "",
                        "<yellow>Click to edit</yellow>")
                .build());

        set(22, Items.of(Compat.material(plugin.config().set().ability().icon(), "BLAZE_ROD"))
                .name("<light_purple>Active Ability</light_purple>")
                .lore("<white>" + plugin.config().set().ability().display() + "</white>",
                        "<gray>" + plugin.config().set().ability().description() + "</gray>",
                        "",
                        "<gray>Cooldown: <white>" + plugin.config().set().abilityCooldownSeconds() + "s</white></gray>",
                        "<gray>Triggered by sneak + right click</gray>",
                        "",
                        "<yellow>Click to edit</yellow>")
                .build());

        set(24, Items.of(Compat.material("CRAFTING_TABLE"))
                .name("<aqua>Crafting Recipe</aqua>")
                .lore(plugin.config().set().recipeIsEmpty()
                                ? "<red>No ingredients set</red>"
                                : "<gray>Registered: <white>" + plugin.recipes().count() + "</white></gray>",
                        "<gray>Same shape crafts every piece.</gray>",
                        "",
                        "<yellow>Click to edit</yellow>")
                .build());

        set(38, Items.of(Compat.material("COMPARATOR", "REDSTONE"))
                .name("<yellow>Settings</yellow>")
                .lore("<gray>Refresh rate, particles, permissions.</gray>",
                        "",
                        "<yellow>Click to open</yellow>")
                .build());

        set(40, Items.of(Compat.material("NETHERITE_CHESTPLATE", "DIAMOND_CHESTPLATE"))
                .name("<green>Give Me The Set</green>")
                .lore("<gray>Puts a full set in your inventory.</gray>")
                .glow(true)
                .build());

        set(42, Items.of(Compat.material("NETHER_STAR", "DIAMOND"))
                .name("<green>Reload</green>")
                .lore("<gray>Re-read config files and</gray>",
                        "<gray>re-register the recipe.</gray>")
                .build());

        border();
    }

    @Override
    public void click(InventoryClickEvent event) {
        // getSlot is the index within the clicked inventory. MenuManager only dispatches clicks
        // made in the menu's own inventory, so this is always a menu slot.
        int slot = event.getSlot();

        // Checked before the switch, so piece tiles are matched by inverting render's placement
        // formula.
        for (ArmorPiece piece : ArmorPiece.values()) {
            if (slot == 10 + piece.ordinal() * 2) { // 10, 12, 14, 16
                plugin.menus().open(new PieceMenu(plugin, viewer, this, piece));
                return;
            }
        }

        switch (slot) {
            // A null piece makes EffectsMenu edit the full-set bonus list instead of a single
            // piece.
            case 20 -> plugin.menus().open(new EffectsMenu(plugin, viewer, this, null));
            case 22 -> plugin.menus().open(new AbilityMenu(plugin, viewer, this));
            case 24 -> plugin.menus().open(new RecipeMenu(plugin, viewer, this));
            case 38 -> plugin.menus().open(new SettingsMenu(plugin, viewer, this));
            // Gives the set, sends the received-set message and closes the inventory. The config
            // is not changed, so nothing is saved.
            case 40 -> {
                plugin.armor().giveSet(viewer);
                viewer.sendMessage(plugin.messages().component("received-set"));
                viewer.closeInventory();
            }
            // Reload keeps the menu open and refreshes it, so the tiles show the freshly read
            // config.
            case 42 -> {
                plugin.reloadEverything();
                viewer.sendMessage(plugin.messages().component("reloaded"));
                refresh();
            }
            // Any other slot, including border slots, is ignored.
            default -> {
            }
        }
    }
}
