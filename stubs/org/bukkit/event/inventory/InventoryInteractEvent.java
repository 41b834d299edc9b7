// Stand-in of the Paper API (not the real one): a player acting on an open inventory view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public abstract class InventoryInteractEvent extends Event implements Cancellable {

    private final Inventory top;
    private final HumanEntity who;
    private boolean cancelled;

    protected InventoryInteractEvent(Inventory top, HumanEntity who) {
        this.top = top;
        this.who = who;
    }

    /** The top inventory of the view. */
    public Inventory getInventory() {
        return top;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
