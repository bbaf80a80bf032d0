// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;

/** An entity is in a world once it stands in that world's getEntities(). */
public class Entity {
    private final EntityType type;
    private Location location;
    private EntityDamageEvent lastDamageCause;
    private String customName;
    private boolean customNameVisible;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public EntityType getType() { return type; }
    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location.clone(); }
    public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }
    public void setLastDamageCause(EntityDamageEvent event) { lastDamageCause = event; }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    /** Moves the entity, out of its world's list and into the list of the new location's world. */
    public void teleport(Location to) {
        getWorld().getEntities().remove(this);
        location = to.clone();
        getWorld().getEntities().add(this);
    }

    /** The other entities of this world in the box that reaches x, y and z blocks from this one. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity other : getWorld().getEntities()) {
            Location at = other.location;
            if (other != this && Math.abs(at.getX() - location.getX()) <= x
                    && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
                near.add(other);
            }
        }
        return near;
    }

    @Override
    public String toString() {
        return type + " at " + location + (customName == null ? "" : " named " + customName + (customNameVisible ? " (shown)" : ""));
    }
}
