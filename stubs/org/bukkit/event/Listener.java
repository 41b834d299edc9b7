// Stand-in of the Paper API (not the real one): marks a class whose @EventHandler methods get events.
package org.bukkit.event;

public interface Listener {
}
