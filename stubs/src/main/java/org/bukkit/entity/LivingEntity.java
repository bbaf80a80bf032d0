// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private double health = 20;
    private boolean canPickupItems;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    public double getHealth() { return health; }
    /**
     * Takes any value; Bukkit throws IllegalArgumentException below 0 or above the maximum health.
     */
    public void setHealth(double health) { this.health = health; }
    public boolean getCanPickupItems() { return canPickupItems; }

    /** An effect replaces the one of the same type. */
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }

    /** Puts an arrow into the world beside this entity. */
    public Entity shootArrow() {
        Location at = getLocation();
        at.setX(at.getX() + 1);
        Entity arrow = new Entity(EntityType.ARROW, at);
        getWorld().getEntities().add(arrow);
        return arrow;
    }

    /**
     * Only prints, unlike Bukkit, which shows the effect to clients.
     */
    public void playEffect(EntityEffect effect) {
        System.out.println(getType() + " plays " + effect);
    }

    @Override
    public String toString() {
        return super.toString() + ", health " + health + ", effects " + effects.values();
    }
}
