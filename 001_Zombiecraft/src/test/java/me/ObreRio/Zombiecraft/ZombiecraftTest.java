/*
 * Checks the Zombiecraft plugin end to end. start() makes a Server in a temporary folder, loads
 * the plugin from plugin.yml, and joins player bob to world "world" with the use, start, reload
 * and stop permissions. Each test then drives the plugin by console lines, direct event calls,
 * config edits and scheduler ticks. It reads the outcome from world state, players' message lists,
 * the server log or the written config.yml. JUnit runs start() before every test on a new
 * instance, so no world, player or file carries over between tests.
 */
package me.ObreRio.Zombiecraft;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Zombie;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.potion.PotionEffect;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** 001 loaded from its own plugin.yml by the server stand-in, as the console loads its jar. */
public class ZombiecraftTest {
	/**
	 * Gives every test a new empty root directory, which start() hands to the Server as its
	 * folder.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private Zombiecraft plugin;
	private Player bob;
	private World world;
	private Path configFile;

	@Before
	public void start() {
		// The constructor also calls Bukkit.setServer, so Bukkit.getServer() points at this test's
		// server.
		server = new Server(folder.getRoot());
		// The test class loader finds plugin.yml and the main class it names; the cast holds only
		// while that main class is Zombiecraft.
		plugin = (Zombiecraft) server.load(getClass().getClassLoader());
		// Words after the world name become bob's permissions, so bob may use every /zc
		// subcommand, while players joined later without them may not.
		server.line("join bob world zombiecraft.use zombiecraft.start zombiecraft.reload zombiecraft.stop");
		bob = server.getPlayerExact("bob");
		world = bob.getWorld();
		// Server puts each plugin's data folder under folder/plugins/<name>/, so this is where
		// onEnable writes its config.
		configFile = folder.getRoot().toPath().resolve("plugins/Zombiecraft/config.yml");
	}

	/**
	 * Players sit in the same entity list after join, so the instanceof filter keeps them out of
	 * the count.
	 */
	private List<Zombie> zombies(World in) {
		return in.getEntities().stream().filter(e -> e instanceof Zombie).map(e -> (Zombie) e).collect(Collectors.toList());
	}

	/**
	 * callEvent runs the listeners before it returns, so the flag read here already holds their
	 * decision.
	 */
	private boolean cancelled(Event event) {
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	public void enableWritesDefaultsAndDataSettings() throws Exception {
		// onEnable has already run in start(), so the file exists before the test body begins.
		String written = Files.readString(configFile);
		// The last entry checks a YAML block list whose first item is world.
		for (String line : new String[] {"ChangeTimeTo: 13000", "AmountOfZombiesInApocalypse: 150", "Debug: false",
				"Always-Night: true", "Zombie-speed: 3.0", "Bandage-id: 339", "Kills-For-Red-Tag: 5", "Enabled-Worlds:\n- world"}) {
			assertTrue(line, written.contains(line));
		}
	}

	@Test
	public void helpShowsAuthorOnlyWithPermissionThenUsage() {
		// bob holds zombiecraft.use and amy does not. bob's list is the author line, six help
		// lines and, at index 7, the usage that dispatchCommand adds when onCommand returns false.
		// amy's seven messages are the same six lines plus that usage.
		server.line("bob /zc");
		assertEquals(ChatColor.GOLD + "[Zombiecraft] by Example Author & Sample Helper", bob.messages.get(0));
		assertEquals(ChatColor.GOLD + "Commands:", bob.messages.get(1));
		assertEquals("/zc <start|reload|stop>", bob.messages.get(7));
		server.line("join amy world");
		server.line("amy /zc");
		Player amy = server.getPlayerExact("amy");
		assertEquals(ChatColor.GOLD + "Commands:", amy.messages.get(0));
		assertEquals(7, amy.messages.size());
		// The console's list staying empty means it got neither help nor usage, so onCommand
		// returned true for a non-player sender.
		server.line("/zc");
		assertTrue(server.console.messages.isEmpty());
	}

	@Test
	public void startNeedsPermissionAndSetsUpTheWorld() {
		// amy has no zombiecraft.start, so the world keeps the NORMAL difficulty and monster
		// spawning that a new World starts with.
		server.line("join amy world");
		server.line("amy /zc start");
		assertEquals(Difficulty.NORMAL, world.getDifficulty());
		assertTrue(world.getAllowMonsters());

		// Creative is set first so the switch back to SURVIVAL can be seen.
		bob.setGameMode(GameMode.CREATIVE);
		server.line("bob /zc start");
		assertEquals(GameMode.SURVIVAL, bob.getGameMode());
		assertEquals(Difficulty.HARD, world.getDifficulty());
		assertEquals(13000, world.getTime());
		assertTrue(world.hasStorm());
		assertFalse(world.getAllowMonsters());
		assertFalse(world.getAllowAnimals());
		assertTrue(bob.messages.contains(ChatColor.DARK_RED + "[Zombiecraft] The game has started!"));

		// These edits change only the in-memory config, which the next start reads without a
		// reload.
		plugin.getConfig().set("ChangeWeather", false);
		plugin.getConfig().set("ChangeTimeTo", 30000);
		// day and night are new worlds with time 0. Here 30000 comes back as 6000, one 24000-tick
		// day less, and the storm stays off since ChangeWeather is false.
		server.line("move bob day");
		server.line("bob /zc start");
		assertEquals(6000, bob.getWorld().getTime());
		assertFalse(bob.getWorld().hasStorm());
		// A negative ChangeTimeTo is expected to give 12000.
		plugin.getConfig().set("ChangeTimeTo", -1);
		server.line("move bob night");
		server.line("bob /zc start");
		assertEquals(12000, bob.getWorld().getTime());
	}

	@Test
	public void spawnerSpawnsAZombieASecondThenPutsTheWorldBack() {
		// Time 1000 is set first so the check at the end can see the world put back.
		plugin.getConfig().set("AmountOfZombiesInApocalypse", 2);
		world.setTime(1000);
		server.line("bob /zc start");
		// After one tick the first zombie stands within 19 blocks of bob at x 0, z 0, with 10
		// health and bob as its target.
		server.tick(1);
		Zombie zombie = zombies(world).get(0);
		assertEquals(1, zombies(world).size());
		assertTrue(Math.abs(zombie.getLocation().getX()) <= 19 && Math.abs(zombie.getLocation().getZ()) <= 19);
		assertEquals(10, zombie.getHealth(), 0);
		assertSame(bob, zombie.getTarget());
		// Twenty ticks in all still show one zombie, so spawns come no faster than a second apart.
		server.tick(19);
		assertEquals(1, zombies(world).size());
		// At tick 80, three zombies are expected for a setting of 2, and the time, storm and
		// difficulty are back to their values from before start.
		server.tick(60);
		assertEquals(3, zombies(world).size());
		assertEquals(1000, world.getTime());
		assertFalse(world.hasStorm());
		assertEquals(Difficulty.NORMAL, world.getDifficulty());

		// amy and cid each start a game in their own world. After one tick amy leaves and cid
		// moves away, and forty ticks later each world is expected to hold only its first zombie,
		// with NORMAL difficulty restored.
		server.line("join amy w2 zombiecraft.start");
		server.line("join cid w3 zombiecraft.start");
		server.line("amy /zc start");
		server.line("cid /zc start");
		server.tick(1);
		server.line("quit amy");
		server.line("move cid elsewhere");
		server.tick(40);
		assertEquals(1, zombies(server.getWorld("w2")).size());
		assertEquals(1, zombies(server.getWorld("w3")).size());
		assertEquals(Difficulty.NORMAL, server.getWorld("w2").getDifficulty());
		assertEquals(Difficulty.NORMAL, server.getWorld("w3").getDifficulty());
	}

	@Test
	public void reloadTakesAChangedConfigFile() throws Exception {
		// Changes the file on disk rather than getConfig(), so only a reload that reads the file
		// can see the change; 30000 becomes 6000 as in the start test.
		Files.writeString(configFile, Files.readString(configFile).replace("ChangeTimeTo: 13000", "ChangeTimeTo: 30000")
				.replace("PreventBlockPlacement: true", "PreventBlockPlacement: false"));
		server.line("bob /zc reload");
		assertTrue(bob.messages.contains(ChatColor.DARK_RED + "[Zombiecraft] Configuration Reloaded!"));
		server.line("bob /zc start");
		assertEquals(6000, world.getTime());
		// Block placement in zombieland is no longer cancelled once PreventBlockPlacement is
		// false.
		assertFalse(cancelled(new BlockPlaceEvent(new Location(server.getWorld("zombieland"), 0, 64, 0).getBlock())));
	}

	@Test
	public void stopReloadsTheServerAndSetsTimeToZero() {
		server.line("bob /zc start");
		server.tick(1);
		server.line("bob /zc stop");
		assertEquals(0, world.getTime());
		assertTrue(bob.messages.contains(ChatColor.DARK_RED + "[Zombiecraft] Stopped Game!"));
		// The 100 ticks after stop must add no zombie to the one spawned before it.
		server.tick(100);
		assertEquals(1, zombies(world).size());
	}

	@Test
	public void zombieSpeedOnlyNearPlayersInEnabledWorlds() {
		server.line("join amy nether");
		// near is about 14.1 blocks from bob at the origin, far is 40 blocks away, and other is in
		// nether, where amy stands. One tick later only near is expected to carry SPEED, amplifier
		// 0, for 1000 ticks.
		LivingEntity near = world.spawnCreature(new Location(world, 10, 64, 10), EntityType.ZOMBIE);
		LivingEntity far = world.spawnCreature(new Location(world, 40, 64, 0), EntityType.ZOMBIE);
		World nether = server.getWorld("nether");
		LivingEntity other = nether.spawnCreature(new Location(nether, 10, 64, 10), EntityType.ZOMBIE);
		server.tick(1);
		PotionEffect speed = near.getActivePotionEffects().iterator().next();
		assertEquals("SPEED", speed.getType().getName());
		assertEquals(0, speed.getAmplifier());
		assertEquals(1000, speed.getDuration());
		assertTrue(far.getActivePotionEffects().isEmpty());
		assertTrue(other.getActivePotionEffects().isEmpty());
	}

	@Test
	public void listenerRulesApplyInZombielandOnly() {
		// getWorld makes zombieland on first use; no player needs to be there for the listener
		// rules to apply.
		World zombieland = server.getWorld("zombieland");
		Location there = new Location(zombieland, 0, 64, 0);
		assertTrue(cancelled(new BlockPlaceEvent(there.getBlock())));
		assertTrue(cancelled(new BlockBreakEvent(there.getBlock())));
		assertTrue(cancelled(new ExplosionPrimeEvent(new TNTPrimed(there))));
		// The same place at bob's block in world is not cancelled, since these rules hold in
		// zombieland only.
		assertFalse(cancelled(new BlockPlaceEvent(bob.getLocation().getBlock())));
		// The flag is read on each event, so setting it false in memory takes effect at once.
		plugin.getConfig().set("PreventBlockDestroying", false);
		assertFalse(cancelled(new BlockBreakEvent(there.getBlock())));

		LivingEntity zombie = zombieland.spawnCreature(there, EntityType.ZOMBIE);
		// Combustion is let through until PreventBurningInSunlight is set true.
		assertFalse(cancelled(new EntityCombustEvent(zombie)));
		plugin.getConfig().set("PreventBurningInSunlight", true);
		assertTrue(cancelled(new EntityCombustEvent(zombie)));

		server.line("move bob zombieland");
		// The zombie spawned above is already counted, so a death without a zombie cause is
		// expected to add none, while a death from a zombie hit adds one. The damaging zombie that
		// kill makes is never put in the world, so it is not the one counted.
		server.line("kill bob");
		assertEquals(1, zombies(zombieland).size());
		server.line("kill bob zombie");
		assertEquals(2, zombies(zombieland).size());
	}

	@Test
	public void damageFromConfigAndDebugLogging() {
		// With nothing set at World.world.MobDamage.ZOMBIE the damage is 0; the path carries the
		// world's name.
		assertEquals(0, plugin.getDamage(CreatureType.ZOMBIE, world));
		plugin.getConfig().set("World.world.MobDamage.ZOMBIE", 5);
		assertEquals(5, plugin.getDamage(CreatureType.ZOMBIE, world));
		// Debug is read at each call: the hidden line is dropped while it is false, and once it is
		// true the message is logged at INFO with a [DEBUG] tag after the plugin prefix.
		plugin.logDebug("hidden");
		plugin.getConfig().set("Debug", true);
		plugin.logDebug("shown");
		assertFalse(server.log.stream().anyMatch(line -> line.contains("hidden")));
		assertTrue(server.log.contains("[INFO] [Zombiecraft] [DEBUG] shown"));
	}

	@Test
	public void dataKeepsThirstAndKillsInTheConfig() {
		// The thirst and kills are expected back after reloadConfig and a fresh Data, so they must
		// survive in the config between the two Data objects.
		Data data = new Data(plugin);
		data.depleteThirst(bob, 1);
		data.depleteThirst(bob, 1);
		data.saveThirst("bob");
		data.playerKills.put("bob", 3);
		data.saveKills("bob");
		data.flushConfig();
		plugin.reloadConfig();
		Data again = new Data(plugin);
		again.loadThirst("bob");
		again.loadKills("bob");
		assertEquals(309999 - 8, (int) again.playerThirst.get("bob"));
		assertEquals(3, (int) again.playerKills.get("bob"));
		// The message prefix is expected inside double brackets.
		again.sendOfficialMessage(ChatColor.GREEN, bob, "hi");
		assertEquals(ChatColor.GREEN + "[[Zombiecraft]] hi", bob.messages.get(0));
	}
}
