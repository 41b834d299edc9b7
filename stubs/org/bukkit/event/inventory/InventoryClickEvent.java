// Stand-in of the Paper API (not the real one): only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends InventoryInteractEvent {

    private final Inventory clicked;
    private final int slot;
    private final ClickType click;

    public InventoryClickEvent(Inventory top, HumanEntity who, Inventory clicked, int slot, ClickType click) {
        super(top, who);
        this.clicked = clicked;
        this.slot = slot;
        this.click = click;
    }

    /** The inventory that holds the clicked slot; null for a click outside the window. */
    public Inventory getClickedInventory() {
        return clicked;
    }

    /** The slot within the clicked inventory. */
    public int getSlot() {
        return slot;
    }

    public ClickType getClick() {
        return click;
    }

    public boolean isRightClick() {
        return click.isRightClick();
    }

    public boolean isShiftClick() {
        return click.isShiftClick();
    }
}
