// Stand-in of the Paper API (not the real one): a player of the stand-in server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Player extends HumanEntity {

    private final Server server;
    private final String name;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final List<String> received = new ArrayList<>();
    private boolean op;
    private boolean sneaking;
    private int foodLevel = 20;
    private float saturation = 5f;

    public Player(Server server, String name, Location location) {
        // The same UUID for the same name at every join, as an offline-mode server gives.
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), "PLAYER", location);
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return server.getPlayerExact(name) == this;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Stand-in only: an explicit grant (true) or denial (false). */
    public void setPermission(String node, boolean value) {
        permissions.put(node, value);
    }

    @Override
    public boolean hasPermission(String node) {
        Boolean explicit = permissions.get(node);
        if (explicit != null) return explicit;
        return op || server.permissionDefault(node, false);
    }

    @Override
    public void sendMessage(Component message) {
        receive(message);
        server.print("[" + name + "] " + Server.plain(message));
    }

    /** Stand-in only: a message this player got, kept in order. */
    public void receive(Component message) {
        received.add(Server.plain(message));
    }

    public List<String> getReceived() {
        return received;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    /** The first solid block along the line of sight from the eyes, within the distance. */
    public Block getTargetBlockExact(int maxDistance) {
        Location eye = getLocation().add(0, 1.62, 0);
        Vector step = eye.getDirection().multiply(0.1);
        // Samples every tenth of a block and stops at any non-air block, fluids included; Paper
        // traces exactly and ignores fluids here.
        for (int i = 0; i <= maxDistance * 10; i++) {
            Block block = getWorld().getBlockAt(eye.getBlockX(), eye.getBlockY(), eye.getBlockZ());
            if (!block.getType().isAir()) return block;
            eye.add(step);
        }
        return null;
    }
}
