// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

/** A player: what is sent to them prints and is kept in messages. */
public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final Set<String> permissions;
    private GameMode gameMode = GameMode.SURVIVAL;
    private final Scoreboard scoreboard = new Scoreboard();
    public final List<String> messages = new ArrayList<>();

    public Player(String name, Location location, String... permissions) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.permissions = new HashSet<>(Arrays.asList(permissions));
    }

    public String getName() { return name; }
    /**
     * Only checks the given set; Bukkit also counts operator status and permission defaults.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { gameMode = mode; }
    public Scoreboard getScoreboard() { return scoreboard; }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message);
    }

    /**
     * Only prints; Bukkit sends it as the player's chat or command.
     */
    public void chat(String message) {
        System.out.println("<" + name + "> " + message);
    }

    public void saveData() {
        System.out.println("Saved the data of " + name);
    }

    @Override
    public String toString() {
        return name + " " + gameMode + " " + super.toString();
    }
}
