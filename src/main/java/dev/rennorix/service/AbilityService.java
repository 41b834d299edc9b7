/*
 * Runs the one ability configured for the active armor set when a player triggers it. It first
 * checks, in turn, that an ability exists, that the player has the ability permission, that they
 * wear every god piece and that they are off cooldown; each failed check messages the player and
 * returns false. On success, run dispatches to a per-ability method that moves, damages, heals or
 * slows entities and plays particles and a sound. The player's UUID is then stamped with the
 * current wall-clock time, and that stamp map is the only state, read by remainingCooldown and
 * cleared per player by forget.
 */
package dev.rennorix.service;

import dev.rennorix.RennoRix;
import dev.rennorix.model.Ability;
import dev.rennorix.model.ArmorSet;
import dev.rennorix.util.Compat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/** Runs the configured set's ability and enforces cooldowns. */
public final class AbilityService {

    private final RennoRix plugin;
    /**
     * Last successful use per player in epoch milliseconds; an absent entry means no cooldown
     * applies.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    public AbilityService(RennoRix plugin) {
        this.plugin = plugin;
    }

    public boolean trigger(Player player) {
        ArmorSet set = plugin.config().set();
        Ability ability = set.ability();

        if (ability == Ability.NONE) {
            player.sendMessage(plugin.messages().component("ability-none"));
            return false;
        }
        if (!player.hasPermission("rennorix.ability")) {
            player.sendMessage(plugin.messages().component("no-permission"));
            return false;
        }
        if (!plugin.armor().hasFullSet(player)) {
            player.sendMessage(plugin.messages().component("ability-needs-set"));
            return false;
        }

        // The cooldown is checked last, so a player who lacks the set or the permission gets that
        // message and never the cooldown message.
        long remaining = remainingCooldown(player, set);
        if (remaining > 0) {
            player.sendMessage(plugin.messages().component("ability-cooldown", Map.of(
                    "ability", ability.display(), "cooldown", String.valueOf(remaining))));
            return false;
        }

        run(player, ability, set);
        // Stamped only after run, so the cooldown starts once the ability has fired; a failed
        // check leaves any earlier stamp untouched.
        cooldowns.put(player.getUniqueId(), System.currentTimeMillis());
        player.sendMessage(plugin.messages().component("ability-used", Map.of("ability", ability.display())));
        return true;
    }

    private long remainingCooldown(Player player, ArmorSet set) {
        if (plugin.config().adminBypassCooldown() && player.hasPermission("rennorix.admin")) {
            return 0;
        }
        Long last = cooldowns.get(player.getUniqueId());
        if (last == null) {
            return 0;
        }
        // Elapsed time is in whole seconds, rounded down: with a 10 s cooldown and 3.9 s elapsed,
        // elapsed is 3 and 7 is returned, and Math.max keeps the result at 0 once the cooldown has
        // passed.
        long elapsed = (System.currentTimeMillis() - last) / 1000L;
        return Math.max(0, set.abilityCooldownSeconds() - elapsed);
    }

    private void run(Player player, Ability ability, ArmorSet set) {
        switch (ability) {
            case SHOCKWAVE -> shockwave(player, set);
            case DASH -> dash(player, set);
            case LIGHTNING -> lightning(player, set);
            case HEAL -> heal(player, set);
            case ROOT -> root(player, set);
            // NONE and any value not listed do nothing here; trigger already returns before
            // calling run for NONE.
            default -> { }
        }
    }

    private void shockwave(Player player, ArmorSet set) {
        Location origin = player.getLocation();
        double radius = set.abilityRadius();
        for (LivingEntity target : nearby(player, radius)) {
            // Direction runs from the player's feet to the target's; a target within about 0.1
            // block (length squared under 0.01) falls back to the player's facing, because a
            // near-zero vector cannot be normalized into a usable direction.
            Vector push = target.getLocation().toVector().subtract(origin.toVector());
            if (push.lengthSquared() < 0.01) {
                push = player.getLocation().getDirection().clone();
            }
            // Y is overwritten after scaling, so every target gets the same 0.55 lift whatever the
            // power; with power 1.5 the push is 1.5 along the ground and the damage is 3.0,
            // credited to the player.
            push = push.normalize().multiply(set.abilityPower()).setY(0.55);
            target.setVelocity(push);
            target.damage(set.abilityPower() * 2.0, player);
        }
        spawn(origin, Particle.EXPLOSION, 12, radius / 3.0);
        sound(player, "minecraft:entity.generic.explode", 1f, 0.8f);
    }

    private void dash(Player player, ArmorSet set) {
        // The look vector is scaled by power times 1.4 (2.8 for power 2), and its vertical part is
        // then replaced by 0.45, so aiming straight down still lifts the player.
        Vector direction = player.getLocation().getDirection().normalize()
                .multiply(set.abilityPower() * 1.4)
                .setY(0.45);
        player.setVelocity(direction);
        spawn(player.getLocation(), Particle.CLOUD, 20, 0.6);
        sound(player, "minecraft:entity.player.attack.sweep", 1f, 1.4f);
    }

    private void lightning(Player player, ArmorSet set) {
        // Reach is radius times 4 truncated to an int, but never below 4 blocks: radius 3 gives 12
        // and radius 0.5 gives 4.
        Block hit = player.getTargetBlockExact((int) Math.max(4, set.abilityRadius() * 4));
        // On a miss the strike lands 6 blocks ahead of the player's feet along the view; on a hit
        // it lands on the centre of the block's top face.
        Location target = hit == null
                ? player.getLocation().add(player.getLocation().getDirection().multiply(6))
                : hit.getLocation().add(0.5, 1, 0.5);
        if (target.getWorld() != null) {
            target.getWorld().strikeLightning(target);
        }
    }

    private void heal(Player player, ArmorSet set) {
        // Vanilla default, kept when the attribute is absent or cannot be read on this server.
        double max = 20.0;
        try {
            AttributeInstance attribute = player.getAttribute(Attribute.MAX_HEALTH);
            if (attribute != null) {
                max = attribute.getValue();
            }
        } catch (Throwable ignored) {
            // fall back to default max health
        }
        // Heals power times 4, capped at max: power 2 at 14 of 20 health gives min(20, 22) = 20.
        player.setHealth(Math.min(max, player.getHealth() + set.abilityPower() * 4.0));
        player.setFoodLevel(20);
        player.setSaturation(10f);
        // Lasts 100 ticks at amplifier 1 (level II), is ambient, and hides its particles and icon;
        // regeneration() returns instant health instead when regeneration cannot be resolved.
        player.addPotionEffect(new PotionEffect(regeneration(), 100, 1, true, false, false));
        spawn(player.getLocation(), Particle.HEART, 14, 0.8);
        sound(player, "minecraft:entity.player.levelup", 0.8f, 1.6f);
    }

    private void root(Player player, ArmorSet set) {
        PotionEffectType slowness = Compat.effect("slowness");
        for (LivingEntity target : nearby(player, set.abilityRadius())) {
            // When slowness cannot be resolved no target is slowed, but the particles and sound
            // below still play.
            if (slowness != null) {
                // Lasts 80 ticks at amplifier 5, which is level VI.
                target.addPotionEffect(new PotionEffect(slowness, 80, 5, true, true, true));
            }
        }
        spawn(player.getLocation(), Particle.CRIT, 24, set.abilityRadius() / 3.0);
        sound(player, "minecraft:block.sculk_shrieker.shriek", 1f, 1f);
    }

    private PotionEffectType regeneration() {
        PotionEffectType type = Compat.effect("regeneration");
        return type != null ? type : Compat.effect("instant_health");
    }

    private List<LivingEntity> nearby(Player player, double radius) {
        List<LivingEntity> out = new ArrayList<>();
        // The search area is a box reaching radius blocks each way on every axis, not a sphere, so
        // targets in the corners can be up to radius times the square root of 3 away.
        for (Entity entity : player.getNearbyEntities(radius, radius, radius)) {
            if (entity instanceof LivingEntity living && !living.equals(player)) {
                out.add(living);
            }
        }
        return out;
    }

    private void spawn(Location location, Particle particle, int count, double spread) {
        try {
            if (location.getWorld() != null) {
                // Particles appear one block above the given location, spread by the same amount
                // on each axis, with 0.02 as the extra value.
                location.getWorld().spawnParticle(particle, location.clone().add(0, 1, 0),
                        count, spread, spread, spread, 0.02);
            }
        } catch (Throwable ignored) {
            // particle unavailable on this version
        }
    }

    private void sound(Player player, String key, float volume, float pitch) {
        try {
            player.getWorld().playSound(player.getLocation(), key, volume, pitch);
        } catch (Throwable ignored) {
            // sound unavailable on this version
        }
    }

    /**
     * Drops the stored timestamp, so that UUID's next trigger starts with no cooldown.
     */
    public void forget(UUID uuid) {
        cooldowns.remove(uuid);
    }
}
