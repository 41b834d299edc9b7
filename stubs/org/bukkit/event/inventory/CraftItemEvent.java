// Stand-in of the Paper API (not the real one): taking the result out of a crafting grid.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent extends InventoryClickEvent {

    private final Recipe recipe;

    public CraftItemEvent(Recipe recipe, Inventory grid, HumanEntity who) {
        // Always slot 0 and a left click here; in Paper these follow the actual click.
        super(grid, who, grid, 0, ClickType.LEFT);
        this.recipe = recipe;
    }

    public Recipe getRecipe() {
        return recipe;
    }
}
