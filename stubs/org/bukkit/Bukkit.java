// Stand-in of the Paper API (not the real one): only what the plug-in calls.
package org.bukkit;

import net.kyori.adventure.text.Component;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /** Stand-in only: the server that is running. */
    public static void setServer(Server running) {
        // This replaces any earlier server, while Bukkit's own throws once one is set.
        server = running;
    }

    /** The stand-in server holds no tags, so every lookup finds none. */
    public static <T extends Keyed> Tag<T> getTag(String registry, NamespacedKey key, Class<T> type) {
        return null;
    }

    public static Inventory createInventory(InventoryHolder holder, int size, Component title) {
        return new Inventory(holder, size, title);
    }
}
