// Stand-in of the Paper API (not the real one): one flat world of the stand-in server, solid below y = 64.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public final class World {

    private final Server server;
    private final List<LivingEntity> mobs = new ArrayList<>();

    public World(Server server) {
        this.server = server;
    }

    /** Stand-in only: the mobs that were spawned. */
    public List<LivingEntity> getMobs() {
        return mobs;
    }

    /** Players and mobs alike. */
    public List<Entity> getEntities() {
        List<Entity> all = new ArrayList<>(server.getOnlinePlayers());
        all.addAll(mobs);
        return all;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(new Location(this, x, y, z), y < 64 ? Material.STONE : Material.AIR);
    }

    public void strikeLightning(Location location) {
        server.print("[world] lightning at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
    }

    /**
     * This only prints the drop, while Bukkit's version spawns and returns an Item entity.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        server.print("[world] dropped " + item.getType() + " x" + item.getAmount() + " at " + location);
    }

    /** Nothing is drawn: the stand-in has no renderer. */
    public void spawnParticle(Particle particle, Location location, int count, double dx, double dy, double dz, double extra) {
    }

    /** Nothing is heard: the stand-in has no sound. */
    public void playSound(Location location, String sound, float volume, float pitch) {
    }
}
