// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/** A plugin's main class. The Server gives it its name and data folder before onEnable. */
public class JavaPlugin {
    private Server server;
    private String name;
    private File configFile;
    private Logger logger;
    private FileConfiguration config;

    public void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.configFile = new File(dataFolder, "config.yml");
        this.logger = new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                record.setMessage("[" + JavaPlugin.this.name + "] " + record.getMessage());
                super.log(record);
            }
        };
        logger.setParent(server.getLogger());
    }

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Server getServer() { return server; }
    public String getName() { return name; }
    public Logger getLogger() { return logger; }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml from the data folder into a new configuration, with the jar's config.yml as its defaults. */
    public void reloadConfig() {
        config = new FileConfiguration();
        try (InputStream jar = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (configFile.exists()) {
                try (InputStream in = new FileInputStream(configFile)) {
                    // Malformed YAML throws out of reloadConfig here, whereas Bukkit's
                    // loadConfiguration logs the error and leaves an empty configuration.
                    config.load(in, false);
                }
            }
            if (jar != null) {
                config.load(jar, true);
            }
        } catch (IOException e) {
            logger.severe("Could not read " + configFile + ": " + e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.severe("Could not save " + configFile + ": " + e);
        }
    }
}
