// Stand-in for a Minecraft server and the Bukkit API's Server (see README.md): not the real program.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Zombie;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads plugins through their plugin.yml and runs them: players, worlds, commands, events and ticks,
 * driven by the lines of a console (see line()).
 */
public class Server {
    /** A loaded plugin: where it comes from, its plugin.yml, and its current instance. */
    private static class Loaded {
        final ClassLoader loader;
        final Map<String, Object> description;
        JavaPlugin plugin;

        Loaded(ClassLoader loader, Map<String, Object> description) {
            this.loader = loader;
            this.description = description;
        }
    }

    public final List<String> log = new ArrayList<>();
    public final ConsoleCommandSender console = new ConsoleCommandSender();
    private final File folder;
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler(logger);
    private final List<Loaded> plugins = new ArrayList<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();

    /** A server that runs in folder: each plugin's data folder is folder/plugins/<name>/. */
    public Server(File folder) {
        this.folder = folder;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                String line = "[" + record.getLevel() + "] " + record.getMessage();
                log.add(line);
                System.out.println(line);
            }

            public void flush() {
            }

            public void close() {
            }
        });
        // A second Server replaces the first here, unlike Bukkit, whose setServer refuses once a
        // server is set.
        Bukkit.setServer(this);
    }

    /** java -jar <this jar> <plugin jar>...: loads each plugin, then reads console lines until they end. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.line(line);
        }
    }

    /** Reads plugin.yml from the loader, creates its main class and enables it. */
    public JavaPlugin load(ClassLoader loader) {
        Loaded loaded = new Loaded(loader, new Yaml().load(loader.getResourceAsStream("plugin.yml")));
        plugins.add(loaded);
        enable(loaded);
        return loaded.plugin;
    }

    private void enable(Loaded loaded) {
        String name = (String) loaded.description.get("name");
        try {
            loaded.plugin = (JavaPlugin) Class.forName((String) loaded.description.get("main"), true, loaded.loader)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the main class of " + name, e);
        }
        loaded.plugin.init(this, name, new File(folder, "plugins/" + name));
        logger.info("Enabling " + name + " v" + loaded.description.get("version"));
        loaded.plugin.onEnable();
    }

    /** As a server's reload: cancels every task, drops every listener, and makes and enables each plugin anew. */
    public void reload() {
        // Calls no onDisable and does not read plugin.yml again, unlike a Bukkit reload, which
        // disables every plugin before loading it anew.
        scheduler.cancelTasks();
        pluginManager.clear();
        for (Loaded loaded : plugins) {
            enable(loaded);
        }
    }

    public Logger getLogger() { return logger; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public Collection<Player> getOnlinePlayers() { return players.values(); }
    public Player getPlayerExact(String name) { return players.get(name); }

    /** Worlds are made on first use. */
    public World getWorld(String name) {
        // Unlike Bukkit, whose getWorld gives null for a world that is not loaded.
        return worlds.computeIfAbsent(name, World::new);
    }

    public void resetRecipes() {
        // Only prints here; Bukkit puts the default recipes back.
        System.out.println("Recipes reset");
    }

    /** Runs a command line (without its slash) for the sender; when onCommand returns false, sends the usage from plugin.yml. */
    @SuppressWarnings("unchecked")
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        String name = words[0].toLowerCase();
        for (Loaded loaded : plugins) {
            Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) loaded.description.get("commands");
            // Matches the command name only, with no aliases and no permission check. Bukkit also
            // looks up aliases and tests the permission set for the command in plugin.yml before
            // calling onCommand.
            if (commands != null && commands.containsKey(name)) {
                Map<String, Object> command = commands.get(name);
                String[] args = Arrays.copyOfRange(words, 1, words.length);
                if (!loaded.plugin.onCommand(sender, new Command(name), words[0], args) && command != null && command.get("usage") != null) {
                    sender.sendMessage(command.get("usage").toString());
                }
                return true;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
        return false;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player named " + name);
        }
        return player;
    }

    /** One console line; see README.md for what each does. */
    public void line(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            if (w[0].startsWith("/")) {
                dispatchCommand(console, line.trim().substring(1));
            } else if (w.length > 1 && w[1].startsWith("/")) {
                dispatchCommand(player(w[0]), line.trim().substring(w[0].length()).trim().substring(1));
            } else if (w[0].equals("join")) {
                // No PlayerJoinEvent is fired here, unlike on a Minecraft server.
                Player player = new Player(w[1], new Location(getWorld(w[2]), 0, 64, 0), Arrays.copyOfRange(w, 3, w.length));
                players.put(w[1], player);
                player.getWorld().getEntities().add(player);
                System.out.println(w[1] + " joined " + w[2]);
            } else if (w[0].equals("tick")) {
                tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            } else if (w[0].equals("place") || w[0].equals("break")) {
                Block block = player(w[1]).getLocation().getBlock();
                Event event = w[0].equals("place") ? new BlockPlaceEvent(block) : new BlockBreakEvent(block);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) {
                    block.setType(w[0].equals("place") ? Material.STONE : Material.AIR);
                }
                System.out.println(w[0] + (event.isCancelled() ? ": cancelled" : ": done"));
            } else if (w[0].equals("tnt")) {
                ExplosionPrimeEvent event = new ExplosionPrimeEvent(new TNTPrimed(player(w[1]).getLocation()));
                pluginManager.callEvent(event);
                System.out.println(event.isCancelled() ? "tnt: cancelled" : "tnt: explodes");
            } else if (w[0].equals("burn")) {
                int burning = 0;
                for (Entity entity : new ArrayList<>(getWorld(w[1]).getEntities())) {
                    if (entity instanceof Zombie) {
                        EntityCombustEvent event = new EntityCombustEvent(entity);
                        pluginManager.callEvent(event);
                        burning += event.isCancelled() ? 0 : 1;
                    }
                }
                System.out.println(burning + " zombies caught fire");
            } else if (w[0].equals("kill")) {
                Player player = player(w[1]);
                boolean byZombie = w.length > 2 && w[2].equals("zombie");
                player.setLastDamageCause(byZombie ? new EntityDamageByEntityEvent(new Zombie(player.getLocation()), player) : new EntityDamageEvent(player));
                // A plain EntityDeathEvent is fired for the player here, where a Minecraft server
                // fires PlayerDeathEvent.
                pluginManager.callEvent(new EntityDeathEvent(player));
                System.out.println(w[1] + " died" + (byZombie ? " from a zombie's hit" : ""));
            } else if (w[0].equals("move")) {
                player(w[1]).teleport(new Location(getWorld(w[2]), 0, 64, 0));
                System.out.println(w[1] + " moved to " + w[2]);
            } else if (w[0].equals("quit")) {
                // No PlayerQuitEvent is fired, unlike on a Minecraft server.
                player(w[1]).getWorld().getEntities().remove(players.remove(w[1]));
                System.out.println(w[1] + " left");
            } else if (w[0].equals("status")) {
                for (World world : worlds.values()) {
                    System.out.println(world.getName() + ": time " + world.getTime() + ", storm " + world.hasStorm() + ", difficulty " + world.getDifficulty()
                            + ", monsters " + world.getAllowMonsters() + ", animals " + world.getAllowAnimals());
                    for (Entity entity : world.getEntities()) {
                        System.out.println("  " + entity);
                    }
                }
            } else if (!w[0].isEmpty()) {
                System.out.println("Unknown line: " + line.trim());
            }
        } catch (RuntimeException e) {
            System.out.println("Could not do \"" + line.trim() + "\": " + e);
        }
    }
}
