// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class ExplosionPrimeEvent extends EntityEvent {
    public ExplosionPrimeEvent(Entity entity) {
        super(entity);
    }
}
