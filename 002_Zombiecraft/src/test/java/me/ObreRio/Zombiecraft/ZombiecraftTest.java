/*
 * Checks Zombiecraft loaded into a Server from plugin.yml in a temporary folder, with bob joined
 * to world "world" holding every zombiecraft permission. The tests cover the enable log and
 * default config, the help, and what start does to the world, to bob and to his scoreboard. They
 * also cover the zombies the spawner makes, and a config reload followed by stop.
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
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.potion.PotionEffect;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** 002 loaded from its own plugin.yml by the server stand-in, as the console loads its jar. */
public class ZombiecraftTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private Server server;
  private Zombiecraft plugin;
  private Player bob;
  private World world;
  private Path configFile;

  @Before
  public void start() {
    server = new Server(folder.getRoot());
    plugin = (Zombiecraft) server.load(getClass().getClassLoader());
    server.line("join bob world zombiecraft.use zombiecraft.start zombiecraft.reload zombiecraft.stop");
    bob = server.getPlayerExact("bob");
    world = bob.getWorld();
    configFile = folder.getRoot().toPath().resolve("plugins/Zombiecraft/config.yml");
  }

  /**
   * Reads the world field, so a test that moves bob must set world again first, as the spawner
   * test does.
   */
  private List<Zombie> zombies() {
    return world.getEntities().stream().filter(e -> e instanceof Zombie).map(e -> (Zombie) e).collect(Collectors.toList());
  }

  /**
   * A place at 0,64,0 in zombieland, a world made on first use; the result is whatever the
   * listener decided during callEvent.
   */
  private boolean placeCancelledInZombieland() {
    BlockPlaceEvent event = new BlockPlaceEvent(new Location(server.getWorld("zombieland"), 0, 64, 0).getBlock());
    server.getPluginManager().callEvent(event);
    return event.isCancelled();
  }

  @Test
  public void enableLogsCopiesDefaultsAndRegistersTheListener() throws Exception {
    assertTrue(server.log.contains("[INFO] [Zombiecraft] is running v0.6.6"));
    assertTrue(server.log.contains("[INFO] [Zombiecraft] is running in survivalmode"));
    assertTrue(Files.readString(configFile).contains("playerTeamName: Survivors"));
    // A cancelled place right after enable shows the listener was registered in onEnable, with
    // PreventBlockPlacement on by default.
    assertTrue(placeCancelledInZombieland());
  }

  @Test
  public void helpWithoutUsage() {
    server.line("bob /zc");
    // Seven messages ending with the website line mean no usage line followed the help.
    assertEquals(7, bob.messages.size());
    assertEquals(ChatColor.GOLD + "Visit our plugin website for more information!", bob.messages.get(6));
  }

  @Test
  public void startSetsUpTheWorldAndTheTeam() {
    bob.setGameMode(GameMode.CREATIVE);
    // A score for bob is put in first so the check below can see start remove it.
    bob.getScoreboard().scores.put("bob", 4);
    server.line("bob /zc start");
    assertEquals(GameMode.SURVIVAL, bob.getGameMode());
    assertEquals(Difficulty.HARD, world.getDifficulty());
    assertEquals(13000, world.getTime());
    assertTrue(world.hasStorm());
    assertFalse(world.getAllowMonsters() || world.getAllowAnimals());
    assertTrue(bob.messages.contains(ChatColor.GOLD + "" + ChatColor.BOLD + "150 Zombies will spawn in this game."));
    assertTrue(bob.messages.contains(ChatColor.DARK_RED + "" + ChatColor.BOLD + "You have join the team: Survivors You are agenst the zombies!"));
    assertFalse(bob.getScoreboard().scores.containsKey("bob"));
  }

  @Test
  public void spawnerMakesZombieZUntilTheCountThenPutsTheWorldBack() {
    plugin.getConfig().set("AmountOfZombiesInApocalypse", 1);
    // The storm is turned on beforehand so the end of the test can see it left on.
    world.setStorm(true);
    server.line("bob /zc start");
    // After 100 ticks two zombies are expected for a setting of 1. Each is a baby named ZombieZ
    // with 20 health and bob as target, with SPEED and JUMP lasting Integer.MAX_VALUE ticks.
    server.tick(100);
    assertEquals(2, zombies().size());
    for (Zombie zombie : zombies()) {
      assertEquals("ZombieZ", zombie.getCustomName());
      assertTrue(zombie.isCustomNameVisible());
      assertTrue(zombie.isBaby());
      assertEquals(20, zombie.getHealth(), 0);
      assertSame(bob, zombie.getTarget());
      assertEquals("[SPEED 0 for 2147483647 ticks, JUMP 0 for 2147483647 ticks]", zombie.getActivePotionEffects().toString());
    }
    // The time goes back to 0, its value before start, and the storm stays on as it was.
    assertEquals(0, world.getTime());
    assertTrue(world.hasStorm());
    assertEquals(Difficulty.NORMAL, world.getDifficulty());

    // clear is a new world without a storm, and after one tick its zombie is expected not to be a
    // baby.
    server.line("move bob clear");
    world = bob.getWorld();
    server.line("bob /zc start");
    server.tick(1);
    assertFalse(zombies().get(0).isBaby());
  }

  @Test
  public void reloadTakesAChangedConfigAndStopEndsTheGame() throws Exception {
    // The edit is on disk only, so seeing placement allowed shows that reload read the file again.
    Files.writeString(configFile, Files.readString(configFile).replace("PreventBlockPlacement: true", "PreventBlockPlacement: false"));
    server.line("bob /zc reload");
    assertTrue(bob.messages.contains(ChatColor.DARK_RED + "[Zombiecraft] Configuration Reloaded!"));
    assertFalse(placeCancelledInZombieland());

    server.line("bob /zc start");
    server.tick(1);
    server.line("bob /zc stop");
    assertEquals(0, world.getTime());
    assertTrue(bob.messages.contains(ChatColor.DARK_RED + "[Zombiecraft] Stopped Game!"));
    // The 100 ticks after stop must add no zombie to the one spawned before it.
    server.tick(100);
    assertEquals(1, zombies().size());
  }
}
