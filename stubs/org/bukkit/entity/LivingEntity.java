// Stand-in of the Paper API (not the real one): health and potion effects of a living entity.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {

    private final EntityEquipment equipment = new EntityEquipment();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private double health = 20.0;

    public LivingEntity(String type, Location location) {
        this(UUID.randomUUID(), type, location);
    }

    protected LivingEntity(UUID uuid, String type, Location location) {
        super(uuid, type, location);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // Caps health at a fixed 20, where Paper checks against the entity's max health attribute.
        if (health < 0 || health > 20.0) throw new IllegalArgumentException("Health must be between 0 and 20");
        this.health = health;
    }

    public void damage(double amount, Entity source) {
        health = Math.max(0, health - amount);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        // Any attribute gives a new instance from 20.0, unlike Paper, which returns the entity's
        // own instance or null.
        return new AttributeInstance(20.0);
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    /** Stand-in only: one tick off every effect; an effect with no ticks left ends. */
    public void tickEffects() {
        effects.replaceAll((type, e) -> new PotionEffect(type, e.getDuration() - 1, e.getAmplifier(),
                e.isAmbient(), e.hasParticles(), e.hasIcon()));
        effects.values().removeIf(e -> e.getDuration() <= 0);
    }
}
