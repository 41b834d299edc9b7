/*
 * Bukkit listener that records the menu each player opens, keyed by UUID, and forwards clicks on
 * Menu-held inventories to that menu. Every click or drag in an inventory whose holder is a Menu
 * is cancelled at LOWEST priority. Only clicks inside the menu's own inventory reach Menu.click.
 * forget drops a player's entry and also cancels that player's pending chat prompt.
 */
package dev.rennorix.gui;

import dev.rennorix.RennoRix;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.InventoryHolder;

/**
 * Routes inventory events to the menu that owns the inventory and cancels all
 * interaction with menu inventories so they behave as pure buttons.
 */
public final class MenuManager implements Listener {

    private final RennoRix plugin;
    /**
     * Holds one entry per player UUID; opening a new menu replaces the previous entry.
     */
    private final Map<UUID, Menu> open = new ConcurrentHashMap<>();

    public MenuManager(RennoRix plugin) {
        this.plugin = plugin;
    }

    public void open(Menu menu) {
        // Recorded before menu.open() is called.
        open.put(menu.viewer.getUniqueId(), menu);
        menu.open();
    }

    public void forget(Player player) {
        open.remove(player.getUniqueId());
        plugin.prompts().cancel(player);
    }

    public boolean isMenu(InventoryHolder holder) {
        return holder instanceof Menu;
    }

    /**
     * LOWEST runs before handlers at higher priorities, so those handlers receive the event
     * already cancelled.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onClick(InventoryClickEvent event) {
        InventoryHolder holder = event.getInventory().getHolder();
        if (!(holder instanceof Menu menu)) {
            return;
        }

        // Cancelled before any other check, so even clicks that are not dispatched below cannot
        // move items.
        event.setCancelled(true);

        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }
        if (event.getClickedInventory() == null) {
            return;
        }
        // Clicks in the player's own inventory stay cancelled but are not dispatched.
        if (event.getClickedInventory().getHolder() != menu) {
            return;
        }

        // A failing menu is logged with the player's name and closes that player's inventory
        // instead of letting the exception reach Bukkit.
        try {
            menu.click(event);
        } catch (Exception ex) {
            plugin.getLogger().warning("Menu click failed for " + player.getName() + ": " + ex.getMessage());
            player.closeInventory();
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onDrag(InventoryDragEvent event) {
        // getInventory is the top inventory, so any drag while a menu is open is cancelled,
        // including drags only over the player's own slots.
        if (event.getInventory().getHolder() instanceof Menu) {
            event.setCancelled(true);
        }
    }
}
