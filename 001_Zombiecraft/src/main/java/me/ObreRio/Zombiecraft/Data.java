/*
 * Holds the plugin's settings and per-player counters. The constructor first registers each
 * setting's field value as a config default and saves the file. It then reads every setting back
 * into its public field, so the initializers only remain if writing or reading fails. Per-player
 * thirst and kill counts live in maps keyed by player name. The load methods copy a value from the
 * config into a map, the save methods copy it back and drop the map entry, and flushConfig writes
 * the config to disk.
 */
package me.ObreRio.Zombiecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class Data {

    public Zombiecraft plugin;
    public Server server;
    public FileConfiguration config;
    public String chatPrefix;

    //Config Values
    public boolean alwaysNight = true;
    public boolean onlySpawnZombies = true;
    public boolean colouredNametags = false;
    public boolean bandagesEnabled = true;
    public boolean toggleThirst = true;
    public boolean toggleDetection = true;
    public boolean controlSpawnPoint = false;
    public boolean keepBottle = true;
    public boolean zombiesBurn = false;
    public boolean healthRegenerates = false;

    public int bandageItemId = 339;
    public int thirstSpeed = 2;

    public int bandageHealthToRestore = 8;
    public int zombieAttackStrength = 4;
    public int zombieHealth = 24;
    public int redTagKills = 5;
    public int greenTagHeals = 5;

    public double zombieSpeed = 3;

    public List<String> enabledWorlds = new ArrayList<String>();
    /**
     * Keyed by player name. loadKills fills an entry and saveKills removes it.
     */
    public HashMap<String, Integer> playerKills = new HashMap<String, Integer>();
    /**
     * Values count down from 309999, which is given to any player who has no stored or current
     * entry.
     */
    public HashMap<String, Integer> playerThirst = new HashMap<String, Integer>();
    public HashMap<String, Integer> playerVisibility = new HashMap<String, Integer>();

    public Random random = new Random();

    public Data (Zombiecraft instance) {
        plugin = instance;
        server = plugin.getServer();
        config = plugin.getConfig();
        // Example: a plugin named Zombiecraft gets the prefix "[[Zombiecraft]] ", which
        // sendOfficialMessage places after the colour code.
        chatPrefix = ("[[" + plugin.getName() + "]] ");
       
        //Write default values to config
        try {
        	
        	//Remove the old Zombie-Smoothness value.
        	if (config.contains("Toggle.Mob.Zombie-Smoothness"))
                config.set("Toggle.Mob.Zombie-Smoothness", null);

        	//Toggles and options.
        	config.addDefault("Toggle.World.Always-Night", alwaysNight);
        	config.addDefault("Toggle.Mob.Only-spawn-zombies", onlySpawnZombies);
        	config.addDefault("Toggle.Mob.Zombie-speed", zombieSpeed);
        	config.addDefault("Toggle.Mob.Attack-strength", zombieAttackStrength);
        	config.addDefault("Toggle.Mob.Zombie-Health", zombieHealth);
            config.addDefault("Toggle.Mob.Zombies-Burn", zombiesBurn);

            config.addDefault("Toggle.Player.Control-spawn", controlSpawnPoint);
            config.addDefault("Toggle.Player.Health-Regenrates", healthRegenerates);
            config.addDefault("Toggle.Player.Thirst", toggleThirst);
        	config.addDefault("Toggle.Player.Detection-Bar", toggleDetection);
        	config.addDefault("Toggle.Player.Keep-Bottle", keepBottle);
        	config.addDefault("Toggle.Player.Thirst-Speed", thirstSpeed);
        	config.addDefault("Toggle.Player.Coloured-Name-tags", colouredNametags);
        	config.addDefault("Toggle.Player.Bandages", bandagesEnabled);
        	config.addDefault("Toggle.Player.Bandage-id", bandageItemId);
        	config.addDefault("Toggle.Player.Bandage-health-to-restore", bandageHealthToRestore);

            config.addDefault("Toggle.Player.Tags.Kills-For-Red-Tag", redTagKills);
            config.addDefault("Toggle.Player.Tags.Heals-For-Green-Tag", greenTagHeals);
        	// The default list holds only "world". isWorldAffected matches names exactly and is
        	// case-sensitive.
        	config.addDefault("Enabled-Worlds", Arrays.asList("world"));
        	// Copying defaults before the save writes each default above only for keys that are
        	// not already present, so values the user edited are kept.
        	config.options().copyDefaults(true);
        	plugin.saveConfig();
        	
        } catch (Exception e) {
            plugin.getLogger().severe("There was an error writing to the config! Default settings will be used!");
        	// Returning here skips the reading block, so every field keeps its initializer value.
        	return; //Stop reading the config if something went wrong.
        }
        
        //Process config
        try {
        	// Values are read one after another. If a read throws, fields read before it hold
        	// config values and later fields keep their initializers.
        	controlSpawnPoint = config.getBoolean("Toggle.Player.Control-spawn");
        	alwaysNight = config.getBoolean("Toggle.World.Always-Night");
            onlySpawnZombies = config.getBoolean("Toggle.Mob.Only-spawn-zombies");
            zombieHealth = config.getInt("Toggle.Mob.Zombie-Health");
            // Example: the default of 3 becomes 0.375 in this field, while the file still holds 3.
            zombieSpeed = config.getDouble("Toggle.Mob.Zombie-speed") / 8; //Scale down the configured speed.
            zombieAttackStrength = config.getInt("Toggle.Mob.Attack-strength");
            colouredNametags = config.getBoolean("Toggle.Player.Coloured-Name-tags");
        	bandagesEnabled = config.getBoolean("Toggle.Player.Bandages");
        	bandageItemId = config.getInt("Toggle.Player.Bandage-id");
        	bandageHealthToRestore = config.getInt("Toggle.Player.Bandage-health-to-restore");
            toggleThirst = config.getBoolean("Toggle.Player.Thirst");
            toggleDetection = config.getBoolean("Toggle.Player.Detection-Bar");
            thirstSpeed = config.getInt("Toggle.Player.Thirst-Speed");
            keepBottle = config.getBoolean("Toggle.Player.Keep-Bottle");
            enabledWorlds = config.getStringList("Enabled-Worlds");
            zombiesBurn = config.getBoolean("Toggle.Mob.Zombies-Burn");

            redTagKills  = config.getInt("Toggle.Player.Tags.Kills-For-Red-Tag");
            greenTagHeals = config.getInt("Toggle.Player.Tags.Heals-For-Green-Tag");
            healthRegenerates = config.getBoolean("Toggle.Player.Health-Regenrates");

    	} catch (Exception e) {

            plugin.getLogger().severe("There was an error reading from the config! Is everything formatted correctly? Default values will be used!");
    		e.printStackTrace();

    	}
    }

    /**
     * The colour comes first, so it also colours the prefix as well as the message.
     */
    public void sendOfficialMessage(ChatColor color, CommandSender recipient, String message) {
        recipient.sendMessage(color + this.chatPrefix + message);
    }

    /**
     * Does nothing while thirst is disabled. A player with no entry is not reduced on this call
     * and instead starts at 309999.
     */
    public void depleteThirst(Player player, int amount) {
        if (toggleThirst) {
            if (this.playerThirst.containsKey(player.getName())) {
                // Example: amount 1 with thirstSpeed 2 subtracts 4 * 1 * 2 = 8. No lower bound is
                // applied here.
                int nt = this.playerThirst.get(player.getName()) - (4 * amount * this.thirstSpeed);
                this.playerThirst.put(player.getName(), nt);
            } else {
                this.playerThirst.put(player.getName(), 309999);
            }
        }
    }

    public boolean isWorldAffected(World world) {
        return this.enabledWorlds.contains(world.getName());
    }

    public boolean isWorldAffected(Entity entity) {
        return this.enabledWorlds.contains(entity.getWorld().getName());
    }

    /**
     * A player with no stored value starts at 309999, the same full value that depleteThirst uses.
     */
    public void loadThirst(String playerName) {
        if (this.config.contains("Player-Thirst." + playerName)) {
            this.playerThirst.put(playerName, this.config.getInt("Player-Thirst." + playerName));
        } else {
            this.playerThirst.put(playerName, 309999);
        }
    }

    /**
     * Writes the in-memory value into the config and removes the map entry, so loadThirst must run
     * again before this player's thirst is used. A new key goes in through addDefault and reaches
     * the file once defaults are copied on save, as flushConfig does.
     */
    public void saveThirst(String playerName) {
        if (this.config.contains("Player-Thirst." + playerName)) {
            this.config.set("Player-Thirst." + playerName, this.playerThirst.get(playerName));
        } else {
            this.config.addDefault("Player-Thirst." + playerName, this.playerThirst.get(playerName));
        }
        this.playerThirst.remove(playerName);
    }

    /**
     * A player with no stored count starts at 0.
     */
    public void loadKills(String playerName) {
        if (this.config.contains("Player-Kills." + playerName)) {
            this.playerKills.put(playerName, this.config.getInt("Player-Kills." + playerName));
        } else {
            this.playerKills.put(playerName, 0);
        }
    }

    /**
     * Follows the same pattern as saveThirst: an existing key is overwritten, a new one is added
     * as a default, and the map entry is dropped.
     */
    public void saveKills(String playerName) {
        if (this.config.contains("Player-Kills." + playerName)) {
            this.config.set("Player-Kills." + playerName, this.playerKills.get(playerName));
        } else {
            this.config.addDefault("Player-Kills." + playerName, this.playerKills.get(playerName));
        }
        this.playerKills.remove(playerName);
    }

    /**
     * Turns on default copying before the save, so per-player values added through addDefault are
     * written to the file.
     */
    public void flushConfig() {
        this.config.options().copyDefaults(true);
        this.plugin.saveConfig();
    }
}
