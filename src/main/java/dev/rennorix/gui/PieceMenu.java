/*
 * Edits one ArmorPiece's PieceConfig, with a preview of the built piece at slot 13 and buttons for
 * material, display name, effects, enchantments, unbreakable and glint. Toggles and clears apply
 * at once and go through save, which writes the set, re-registers recipes and refreshes. Text
 * input closes the inventory and hands a callback to plugin.prompts(). That callback updates the
 * config, saves, re-registers and reopens this same instance through plugin.menus().open. Effect
 * editing is passed to EffectsMenu with this menu as parent.
 */
package dev.rennorix.gui;

import dev.rennorix.RennoRix;
import dev.rennorix.model.ArmorPiece;
import dev.rennorix.model.PieceConfig;
import dev.rennorix.util.Compat;
import dev.rennorix.util.Items;
import dev.rennorix.util.Txt;

import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/** Editor for a single armor piece. */
public final class PieceMenu extends Menu {

    private final ArmorPiece piece;

    public PieceMenu(RennoRix plugin, Player viewer, Menu parent, ArmorPiece piece) {
        super(plugin, viewer, parent);
        this.piece = piece;
    }

    /**
     * Fetched fresh on every call. promptMaterial and promptEnchantment call it again inside their
     * callbacks when input arrives, while the display-name prompt is bound to the object fetched
     * in click.
     */
    private PieceConfig config() {
        return plugin.config().set().piece(piece);
    }

    @Override
    protected Component title() {
        return Txt.parse("<dark_gray>" + piece.display() + "</dark_gray>");
    }

    @Override
    protected int size() {
        return 45;
    }

    @Override
    protected void render() {
        PieceConfig config = config();

        set(13, plugin.armor().build(piece));

        set(20, Items.of(Compat.material("ANVIL", "IRON_BLOCK"))
                .name("<yellow>Material</yellow>")
                .lore("<white>" + config.material() + "</white>",
                        "",
                        "<yellow>Left</yellow> <gray>type a material</gray>",
                        "<yellow>Right</yellow> <gray>use item in hand</gray>")
                .build());

        set(21, Items.of(Compat.material("NAME_TAG", "PAPER"))
                .name("<yellow>Display Name</yellow>")
                .lore("<gray>" + (config.displayName().isBlank() ? "none" : config.displayName()) + "</gray>",
                        "",
                        "<yellow>Left</yellow> <gray>set</gray>  <yellow>Right</yellow> <gray>clear</gray>")
                .build());

        set(22, Items.of(Compat.material("POTION", "GLASS_BOTTLE"))
                .name("<yellow>Effects</yellow>")
                .lore("<gray>Applied while this piece is worn.</gray>",
                        "<gray>Count: <white>" + config.effects().size() + "</white></gray>",
                        "",
                        "<yellow>Click to edit</yellow>")
                .hideAll()
                .build());

        set(23, Items.of(Compat.material("ENCHANTED_BOOK", "BOOK"))
                .name("<yellow>Enchantments</yellow>")
                .lore("<gray>Count: <white>" + config.enchantments().size() + "</white></gray>",
                        "",
                        "<yellow>Left</yellow> <gray>add one</gray>",
                        "<yellow>Right</yellow> <gray>clear all</gray>")
                .build());

        set(24, Items.of(Compat.material(config.unbreakable() ? "OBSIDIAN" : "GLASS", "STONE"))
                .name(config.unbreakable() ? "<green>Unbreakable</green>" : "<red>Breakable</red>")
                .lore("<gray>Unbreakable armor never loses durability.</gray>",
                        "",
                        "<yellow>Click to toggle</yellow>")
                .glow(config.unbreakable())
                .build());

        set(31, Items.of(Compat.material(config.glow() ? "GLOWSTONE_DUST" : "GUNPOWDER", "REDSTONE"))
                .name(config.glow() ? "<green>Glint On</green>" : "<gray>Glint Off</gray>")
                .lore("<gray>Enchanted shimmer on the item.</gray>",
                        "",
                        "<yellow>Click to toggle</yellow>")
                .glow(config.glow())
                .build());

        set(36, backButton());
        border();
    }

    @Override
    public void click(InventoryClickEvent event) {
        PieceConfig config = config();

        // Cases that open a prompt or a sub-menu, or go back, return early. The remaining cases
        // fall through to the single save() at the end.
        switch (event.getSlot()) {
            case 20 -> {
                // Right click copies the material of the item in the main hand. An empty hand
                // sends a message and leaves the config untouched.
                if (event.isRightClick()) {
                    ItemStack held = viewer.getInventory().getItemInMainHand();
                    if (Compat.isEmpty(held)) {
                        viewer.sendMessage(Txt.parse("<red>You are not holding anything.</red>"));
                        return;
                    }
                    // Stores the Material constant name; for example, a held diamond chestplate
                    // stores DIAMOND_CHESTPLATE.
                    config.material(held.getType().name());
                } else {
                    promptMaterial();
                    return;
                }
            }
            case 21 -> {
                if (event.isRightClick()) {
                    // An empty string is the cleared state. render shows it, or any blank name, as
                    // none.
                    config.displayName("");
                } else {
                    // The method reference is bound to the config object fetched at the start of
                    // this click, so the later chat input is written to that object.
                    prompt("display name", config::displayName);
                    return;
                }
            }
            case 22 -> {
                plugin.menus().open(new EffectsMenu(plugin, viewer, this, piece));
                return;
            }
            case 23 -> {
                if (event.isRightClick()) {
                    // Right click removes every enchantment at once.
                    config.enchantments().clear();
                } else {
                    promptEnchantment();
                    return;
                }
            }
            // Toggles flip the current value and then reach save() like the other immediate edits.
            case 24 -> config.unbreakable(!config.unbreakable());
            case 31 -> config.glow(!config.glow());
            case 36 -> {
                back();
                return;
            }
            default -> {
                return;
            }
        }

        save();
    }

    /**
     * Writes the set, re-registers recipes so they use the new piece settings, then refreshes this
     * menu.
     */
    private void save() {
        plugin.config().saveSet();
        plugin.recipes().register();
        refresh();
    }

    /**
     * Closes the inventory before asking for chat input. An invalid name sends invalid-material
     * with the trimmed input and changes nothing.
     */
    private void promptMaterial() {
        viewer.closeInventory();
        viewer.sendMessage(Txt.parse("<yellow>Type the material name for this piece.</yellow>"));
        plugin.prompts().await(viewer, input -> {
            // Input is trimmed both for the lookup and for the error message, so surrounding
            // spaces do not matter.
            Material material = Compat.materialOrNull(input.trim());
            if (material == null) {
                viewer.sendMessage(plugin.messages().component("invalid-material", Map.of("material", input.trim())));
            } else {
                config().material(material.name());
                plugin.config().saveSet();
                plugin.recipes().register();
            }
            // Reopens this same instance through the manager, whether the input was valid or not.
            plugin.menus().open(this);
        });
    }

    private void promptEnchantment() {
        viewer.closeInventory();
        viewer.sendMessage(Txt.parse("<yellow>Type an enchantment as <white>name level</white>, e.g. protection 4.</yellow>"));
        plugin.prompts().await(viewer, input -> {
            // Splits on runs of spaces, so "protection 4" gives name protection and level 4. A
            // missing or non-numeric level falls back to 1, and any words after the second are
            // ignored.
            String[] parts = input.trim().split(" +");
            int level = 1;
            if (parts.length > 1) {
                try {
                    level = Integer.parseInt(parts[1]);
                } catch (NumberFormatException ignored) {
                    level = 1;
                }
            }
            // Lowercased with Locale.ROOT so the stored key does not depend on the server's
            // default locale. Putting a name that already exists replaces its level.
            config().enchantments().put(parts[0].toLowerCase(Locale.ROOT), level);
            plugin.config().saveSet();
            plugin.recipes().register();
            plugin.menus().open(this);
        });
    }

    /**
     * Shared text prompt: the raw, untrimmed input goes to setter, then the set is saved, recipes
     * are re-registered and this menu is reopened.
     */
    private void prompt(String label, Consumer<String> setter) {
        viewer.closeInventory();
        viewer.sendMessage(Txt.parse("<yellow>Type the new " + label + ".</yellow>"));
        plugin.prompts().await(viewer, input -> {
            setter.accept(input);
            plugin.config().saveSet();
            plugin.recipes().register();
            plugin.menus().open(this);
        });
    }
}
