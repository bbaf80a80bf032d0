// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Zombie;

/** A world: its clock stands still unless something sets it. */
public class World {
    private final String name;
    private long time;
    private boolean storm;
    private Difficulty difficulty = Difficulty.NORMAL;
    private boolean allowMonsters = true, allowAnimals = true;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<String, Material> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public long getTime() { return time; }
    /**
     * Keeps any value as given, even past 24000 or below 0, unlike Bukkit, whose getTime gives the
     * time within one day.
     */
    public void setTime(long time) { this.time = time; }
    public boolean hasStorm() { return storm; }
    public void setStorm(boolean storm) { this.storm = storm; }
    public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    public boolean getAllowMonsters() { return allowMonsters; }
    public boolean getAllowAnimals() { return allowAnimals; }

    public void setSpawnFlags(boolean allowMonsters, boolean allowAnimals) {
        this.allowMonsters = allowMonsters;
        this.allowAnimals = allowAnimals;
    }

    /** The live list: adding or removing here puts an entity in or out of the world. */
    public List<Entity> getEntities() {
        // Bukkit instead returns a new list on each call.
        return entities;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(x + "," + y + "," + z, type);
    }

    public LivingEntity spawnCreature(Location loc, EntityType type) {
        LivingEntity entity = type == EntityType.ZOMBIE ? new Zombie(loc) : new LivingEntity(type, loc);
        entities.add(entity);
        return entity;
    }

    public void strikeLightningEffect(Location loc) {
        System.out.println("Lightning strikes at " + loc);
    }
}
