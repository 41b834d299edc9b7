// Stand-in of the Paper API (not the real one): 36 slots; the main hand is slot 0.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public final class PlayerInventory extends Inventory {

    public PlayerInventory(HumanEntity holder) {
        super(holder, 36, null);
    }

    public ItemStack getItemInMainHand() {
        ItemStack held = getItem(0);
        return held == null ? new ItemStack(Material.AIR) : held;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}
