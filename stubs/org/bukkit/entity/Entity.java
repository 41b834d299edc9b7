// Stand-in of the Paper API (not the real one): an entity of the stand-in world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {

    private final UUID uuid;
    private final String type;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);

    public Entity(UUID uuid, String type, Location location) {
        this.uuid = uuid;
        this.type = type;
        this.location = location;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    /** Stand-in only: the mob type, or "PLAYER". */
    public String getTypeName() {
        return type;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public void teleport(Location to) {
        location = to.clone();
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    /** Every other entity within a box of half-size x, y, z around this one. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> out = new ArrayList<>();
        for (Entity other : getWorld().getEntities()) {
            Location at = other.location;
            // This compares positions only, while Bukkit widens this entity's bounding box and
            // takes entities whose boxes touch it.
            if (other != this && Math.abs(at.getX() - location.getX()) <= x
                    && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
                out.add(other);
            }
        }
        return out;
    }
}
