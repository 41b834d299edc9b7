package dev.rennorix.gui;

import dev.rennorix.RennoRix;
import dev.rennorix.util.Compat;
import dev.rennorix.util.Items;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/** Base of every admin menu: the menu is the holder of its own inventory. */
public abstract class Menu implements InventoryHolder {

    protected final RennoRix plugin;
    protected final Player viewer;
    /** The menu that Back returns to; null for the root menu. */
    protected final Menu parent;
    private Inventory inventory;

    protected Menu(RennoRix plugin, Player viewer, Menu parent) {
        this.plugin = plugin;
        this.viewer = viewer;
        this.parent = parent;
    }

    protected abstract Component title();

    protected abstract int size();

    protected abstract void render();

    public abstract void click(InventoryClickEvent event);

    /** Builds the inventory, renders it and shows it to the viewer. */
    public void open() {
        // The holder is this menu, so an open inventory can be traced back to its menu through
        // getHolder. Bukkit needs size() to be a multiple of 9.
        inventory = Bukkit.createInventory(this, size(), title());
        render();
        viewer.openInventory(inventory);
    }

    /** Renders the same inventory again, so the open view shows the new values. */
    public void refresh() {
        // This needs a prior open(), otherwise inventory is null. It reuses the same inventory
        // object, so the viewer's open view updates without reopening.
        inventory.clear();
        render();
    }

    protected void set(int slot, ItemStack item) {
        inventory.setItem(slot, item);
    }

    /** The filler pane in every empty slot of the outer frame. */
    protected void border() {
        int size = inventory.getSize();
        for (int slot = 0; slot < size; slot++) {
            // The frame is the top row, the bottom row, column 0 and column 8. For 54 slots, that
            // is 0 to 8, 45 to 53, and every slot where slot % 9 is 0 or 8.
            if (slot < 9 || slot >= size - 9 || slot % 9 == 0 || slot % 9 == 8) {
                fill(slot);
            }
        }
    }

    /** The filler pane in every empty slot of the last row. */
    protected void bottomRow() {
        // The range is the last nine slots; for 54 slots, that is 45 to 53.
        for (int slot = inventory.getSize() - 9; slot < inventory.getSize(); slot++) {
            fill(slot);
        }
    }

    private void fill(int slot) {
        // Only empty slots are filled, so buttons set before border or bottomRow keep their place.
        // Call these after placing buttons.
        if (Compat.isEmpty(inventory.getItem(slot))) {
            set(slot, Items.filler());
        }
    }

    protected ItemStack backButton() {
        return Items.of(Compat.material("ARROW")).name("<gray>Back</gray>").build();
    }

    protected void back() {
        // A root menu has nowhere to go back to, so Back closes the inventory.
        if (parent == null) {
            viewer.closeInventory();
        } else {
            plugin.menus().open(parent);
        }
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
