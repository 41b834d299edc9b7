// Stand-in of the Paper API (not the real one): a block of the stand-in's flat world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public final class Block {

    private final Location location;
    private final Material type;

    public Block(Location location, Material type) {
        this.location = location;
        this.type = type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public Material getType() {
        return type;
    }
}
