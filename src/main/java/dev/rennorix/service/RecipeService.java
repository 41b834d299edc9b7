/*
 * Registers one shaped crafting recipe per armor piece, each producing a freshly built piece and
 * reading the same configured nine-slot grid through a per-piece cell mask. register first removes
 * earlier registrations, then skips everything when recipes are disabled or the grid is empty. It
 * records each key the server accepted, so unregister and count cover only those.
 */
package dev.rennorix.service;

import dev.rennorix.RennoRix;
import dev.rennorix.model.ArmorPiece;
import dev.rennorix.util.Compat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

/** Registers one shaped recipe per armor piece from the configured grid. */
public final class RecipeService {

    /**
     * One symbol per grid cell, indexed row by row, so each cell keeps its own ingredient even
     * when two cells share a material.
     */
    private static final char[] SYMBOLS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I'};
    /** The grid cells each piece takes (in ArmorPiece order): its armor shape, so no two share one recipe. */
    private static final String[] SHAPES = {"XXXX X   ", "X XXXXXXX", "XXXX XX X", "   X XX X"};

    private final RennoRix plugin;
    private final List<NamespacedKey> registered = new ArrayList<>();

    public RecipeService(RennoRix plugin) {
        this.plugin = plugin;
    }

    public void register() {
        // Removing first keeps a repeated register call from adding a second recipe under a key
        // that is already registered.
        unregister();
        if (!plugin.config().enableRecipe()) {
            return;
        }
        if (plugin.config().set().recipeIsEmpty()) {
            plugin.getLogger().warning("The god armor recipe has no ingredients, so it was not registered.");
            return;
        }
        for (ArmorPiece piece : ArmorPiece.values()) {
            register(piece);
        }
    }

    private void register(ArmorPiece piece) {
        List<String> slots = plugin.config().set().recipe();
        // Each piece gets its own key and result item, and the cells of its shape from the same grid.
        NamespacedKey key = new NamespacedKey(plugin, "god_" + piece.key());
        ItemStack result = plugin.armor().build(piece);
        ShapedRecipe recipe = new ShapedRecipe(key, result);

        Map<Character, Material> mapping = new HashMap<>();
        String[] rows = new String[3];
        for (int row = 0; row < 3; row++) {
            StringBuilder line = new StringBuilder();
            for (int column = 0; column < 3; column++) {
                int index = row * 3 + column;
                // A cell takes its configured slot only when the index lies inside the list and
                // the piece's mask marks it X; for "XXXX X   " the used cells are 0, 1, 2, 3 and
                // 5, which give the rows "ABC", "D F" and all blanks when those slots name real
                // items.
                String raw = index < slots.size() && SHAPES[piece.ordinal()].charAt(index) == 'X'
                        ? slots.get(index) : "";
                Material material = Compat.materialOrNull(raw);
                // Unknown names, and materials that are not real items, become empty cells instead
                // of failing.
                if (material != null && Compat.isRealItem(material)) {
                    char symbol = SYMBOLS[index];
                    mapping.put(symbol, material);
                    line.append(symbol);
                } else {
                    line.append(' ');
                }
            }
            rows[row] = line.toString();
        }

        recipe.shape(rows);
        for (Map.Entry<Character, Material> entry : mapping.entrySet()) {
            recipe.setIngredient(entry.getKey(), entry.getValue());
        }

        try {
            plugin.getServer().addRecipe(recipe);
            // A key is recorded only after the server accepts the recipe, so unregister removes
            // just the keys this service added.
            registered.add(key);
        } catch (Exception ex) {
            plugin.getLogger().warning("Could not register recipe for " + piece.display()
                    + ": " + ex.getMessage());
        }
    }

    public void unregister() {
        for (NamespacedKey key : registered) {
            try {
                plugin.getServer().removeRecipe(key);
            } catch (Throwable ignored) {
                // not present
            }
        }
        registered.clear();
    }

    public int count() {
        return registered.size();
    }
}
