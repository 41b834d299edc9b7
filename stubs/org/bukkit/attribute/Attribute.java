// Stand-in of the Paper API (not the real one): only what the plug-in calls.
package org.bukkit.attribute;

public enum Attribute {
    MAX_HEALTH
}
