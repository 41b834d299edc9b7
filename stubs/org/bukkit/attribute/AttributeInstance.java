// Stand-in of the Paper API (not the real one): only what the plug-in calls.
package org.bukkit.attribute;

public final class AttributeInstance {

    private final double value;

    public AttributeInstance(double value) {
        this.value = value;
    }

    /**
     * The value is fixed, while Bukkit's follows base and modifiers.
     */
    public double getValue() {
        return value;
    }
}
