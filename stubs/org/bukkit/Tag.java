// Stand-in of the Paper API (not the real one): only what the plug-in calls.
package org.bukkit;

public interface Tag<T extends Keyed> extends Keyed {
    boolean isTagged(T item);
}
