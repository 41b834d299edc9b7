// Stand-in of the Paper API (not the real one): only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryDragEvent extends InventoryInteractEvent {

    public InventoryDragEvent(Inventory top, HumanEntity who) {
        super(top, who);
    }
}
