package me.ObreRio.Zombiecraft;

import java.util.Random;

import org.bukkit.Difficulty;
import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Repeating task that spawns one zombie near the named player on each run, and puts the world back
 * once enough have spawned or the player is gone.
 */
public class ZombieSpawner implements Runnable {

  //These variables are private and final.

  private final Zombiecraft plugin;
  private final String world;
  private final long time;
  private final boolean storm;
  private final Difficulty normal;
  private final String player;

  private int counter = 0; //Number of zombies spawned so far
  /**
   * Holds the id returned when the task was scheduled; stop() cancels the repeat by this id.
   */
  private int pid; //The task we are running
  private final Random rand = new Random();
  /**
   * Constructor for ZombieSpawner
   *
   * @param plugin
   * @param world  The world the spawner will be spawning around
   * @param time   The time to reset the world to at the end
   */
  public ZombieSpawner(final Zombiecraft plugin, final String world,
          final long time, final boolean storm, final Difficulty normal,
          final String player) {

    //The keyword this. is because we already have objects called world, plugin etc, so we need to do this to assign the value.

    this.plugin = plugin;
    this.world = world;
    this.time = time;
    this.storm = storm;
    this.normal = normal;
    this.player = player;
  }

  public void setPid(int pid) {
    this.pid = pid;
  }

  public void run() {
    // The player is looked up by exact name on every run. Someone who has logged off gives null,
    // which ends the apocalypse.
    Player p = plugin.getServer().getPlayerExact(player); //Get the player who triggered the apocalypse, if they are still online.
    if (p == null) { //If they aren't,
      World world = plugin.getServer().getWorld(this.world);
      if (world != null) {
        stop(world);
      } else {
        plugin.getServer().getScheduler().cancelTask(pid);
      }
      return;
    }

    Location loc = p.getLocation();

    World world = loc.getWorld(); //If they are online, get them and the world
     // Leaving the world also ends it. The stored world is the one restored, not the world the
     // player moved to.
     if(!world.getName().equals(this.world)) { //If they are in a diffrant world
      world = plugin.getServer().getWorld(this.world);
      if (world != null) {
        stop(world);
      } else {
        plugin.getServer().getScheduler().cancelTask(pid);
      }
      return;
    }


    // X and Z each move 0 to 19 blocks in a random direction, and Y stays at the player's height.
    // With x=100 the result is 81 to 119.
    if (rand.nextBoolean()) //The following code gets a random location less than 20 blocks away from the player on each axis
    {
      loc.setX(loc.getX() + rand.nextInt(20));
    } //This is shown on different lines so it's easier to understand.
    else {
      loc.setX(loc.getX() - rand.nextInt(20));
    }
    if (rand.nextBoolean()) {
      loc.setZ(loc.getZ() + rand.nextInt(20));
    } else {
      loc.setZ(loc.getZ() - rand.nextInt(20));
    }

    Block block = loc.getBlock();

    // Rerolls around the player until the block or the one above it is air. A single air block is
    // enough to stop the search.
    while ((block.getType() != Material.AIR)
            && (block.getRelative(BlockFace.UP).getType() != Material.AIR)) { //While neither the block nor the one above it is air
      loc = p.getLocation();

      if (rand.nextBoolean()) {
        loc.setX(loc.getX() + rand.nextInt(20)); //Get a new spawn location
      } else {
        loc.setX(loc.getX() - rand.nextInt(20));
      }

      if (rand.nextBoolean()) {
        loc.setZ(loc.getZ() + rand.nextInt(20));
      } else {
        loc.setZ(loc.getZ() - rand.nextInt(20));
      }

      block = loc.getBlock();
    }
    
    Zombie zombie = (Zombie) world.spawnCreature(loc, EntityType.ZOMBIE); //Spawn the zombie at the location.
    if (storm) { // If it is storming
      zombie.setBaby(true); // Zombies spawn as babies
    } else {
      zombie.setBaby(storm);
    }
    zombie.shootArrow(); // Make the zombie shoot an arrow
    zombie.setCustomName("ZombieZ"); // Give the zombie a custom name
    zombie.setCustomNameVisible(true); // Make the custom name visible
    zombie.getCanPickupItems(); // Check whether the zombie can pick up items

    zombie.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 0));
    zombie.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 0)); // Give the zombie potion effects


    zombie.playEffect(EntityEffect.SHEEP_EAT);
    zombie.setHealth(20);
    zombie.setTarget(p);

    world.strikeLightningEffect(loc);
    counter++;

    // The check runs after counting, so a setting of 150 spawns 151 zombies before stopping.
    if (counter > plugin.getConfig().getInt("AmountOfZombiesInApocalypse")) {
      stop(world);
    }
  }

  /**
   * Restores the time, weather and difficulty the spawner was built with, then cancels the repeat.
   */
  private void stop(World world) {
    // Time is restored only when ChangeTimeTo is not negative, the same condition under which
    // start changes it.
    if (plugin.getConfig().getInt("ChangeTimeTo") >= 0) {
      world.setTime(time);
    }
    if (plugin.getConfig().getBoolean("ChangeWeather")) {
      world.setStorm(storm);
    }
    world.setDifficulty(normal);
    plugin.getServer().getScheduler().cancelTask(pid); //Stop spawning zombies
  }
}
