// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Extends LivingEntity directly here, whereas in Bukkit a Zombie is a Monster.
 */
public class Zombie extends LivingEntity {
    private LivingEntity target;
    private boolean baby;

    public Zombie(Location location) {
        super(EntityType.ZOMBIE, location);
    }

    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public boolean isBaby() { return baby; }
    public void setBaby(boolean baby) { this.baby = baby; }

    @Override
    public String toString() {
        return super.toString() + (baby ? ", baby" : "") + ", target " + (target instanceof Player ? ((Player) target).getName() : target);
    }
}
