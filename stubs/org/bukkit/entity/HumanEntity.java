// Stand-in of the Paper API (not the real one): inventory and open menu of a human.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;

public abstract class HumanEntity extends LivingEntity implements CommandSender, InventoryHolder {

    private final PlayerInventory inventory = new PlayerInventory(this);
    private Inventory open;

    protected HumanEntity(UUID uuid, String type, Location location) {
        super(uuid, type, location);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    public void openInventory(Inventory top) {
        // This only records the inventory, while Bukkit fires InventoryOpenEvent and returns a
        // view.
        open = top;
    }

    /** Stand-in only: the inventory open above the player's own, or null. */
    public Inventory getOpenTop() {
        return open;
    }

    public void closeInventory() {
        open = null;
    }
}
