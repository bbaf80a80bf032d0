/*
 * Runs as a repeating task for one player's zombie round. The /zc start command creates it with
 * the world's time, storm state and difficulty as they were before the round. Each run spawns one
 * zombie near the player, makes the player its target and sets its health from
 * ZombieHealthInApocalypse. When the spawn limit is passed, or the player is offline or in another
 * world, stop restores the saved world state and cancels the task by the id given to setPid.
 */
package me.ObreRio.Zombiecraft;

import java.util.Random;

import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;

public class ZombieSpawner implements Runnable {

	private final Zombiecraft plugin;

	private final String world;
	private final long time;
	private final boolean storm;
	private final Difficulty normal;
	private final String player;
	private int counter = 0;
	private int pid;
	private final Random rand = new Random();

	public ZombieSpawner(Zombiecraft plugin, String world, long time, boolean storm, Difficulty normal, String player) {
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

	@Override
	public void run() {
		Player p = plugin.getServer().getPlayerExact(player);
		if (p == null) {
			World world = plugin.getServer().getWorld(this.world);
			if (world != null) {
				stop(world);
			} else {
				plugin.getServer().getScheduler().cancelTask(pid);
			}
			return;
		}
		Location loc = p.getLocation();
		World world = loc.getWorld();
		
		if (!world.getName().equals(this.world)) {
			world = plugin.getServer().getWorld(this.world);
			if (world != null) {
				stop(world);
			} else {
				plugin.getServer().getScheduler().cancelTask(pid);
			}
			return;
		}
		
		// Each axis gets an offset of 0 to 19 blocks in a random direction, so the spot lies
		// within 19 blocks on X and Z at the player's own height.
		if (rand.nextBoolean()) {
			loc.setX(loc.getX() + rand.nextInt(20));
		} else {
			loc.setX(loc.getX() - rand.nextInt(20));
		}
		if (rand.nextBoolean()) {
			loc.setZ(loc.getZ() + rand.nextInt(20));
		} else {
			loc.setZ(loc.getZ() - rand.nextInt(20));
		}
		Block block = loc.getBlock();
		// Keeps picking a new spot from a fresh player location until either this block or the one
		// above it is air.
		while (block.getType() != Material.AIR && block.getRelative(BlockFace.UP).getType() != Material.AIR) {
			loc = p.getLocation();
			if (rand.nextBoolean()) {
				loc.setX(loc.getX() + rand.nextInt(20));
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

		Zombie zombie = (Zombie) world.spawnCreature(loc, EntityType.ZOMBIE);
		zombie.setTarget(p);
		zombie.setHealth(plugin.getConfig().getInt("ZombieHealthInApocalypse"));
		world.strikeLightningEffect(loc);
		counter++;
		// The check comes after the increment, so with a limit of 150 the 151st zombie triggers
		// stop.
		if (counter > plugin.getConfig().getInt("AmountOfZombiesInApocalypse")) {

			stop(world);
		}
	}

	private void stop(World world) {
		// Time is restored only when ChangeTimeTo is zero or more, and weather only when
		// ChangeWeather is true. Difficulty is restored every time.
		if (plugin.config.getInt("ChangeTimeTo") >= 0) {
			world.setTime(time);
		}
		if (plugin.config.getBoolean("ChangeWeather")) {
			world.setStorm(storm);
		}
		world.setDifficulty(normal);
		plugin.getServer().getScheduler().cancelTask(pid);
	}

}
