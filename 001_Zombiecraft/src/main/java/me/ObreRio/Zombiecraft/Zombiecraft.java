/*
 * Plugin entry point. onEnable saves the configuration, builds the shared Data settings, schedules
 * the zombie speed task every 20 ticks and registers the event listener. The /zc command prints
 * help, and its start, reload and stop subcommands begin a zombie round, reload the configuration
 * or reload the server. Starting a round saves the world's difficulty, time and weather into a
 * ZombieSpawner, then changes them and schedules the spawner every 20 ticks. getDamage looks up a
 * per-world, per-creature damage value.
 */
package me.ObreRio.Zombiecraft;

import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.MemoryConfiguration;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Zombiecraft extends JavaPlugin 
{
    /**
     * Read by logDebug and by ZombieSpawner.stop. It is reassigned on reload and in getDamage.
     */
    Configuration config;
	
	public void logInfo(String message)
	{
		this.getServer().getLogger().info("[" + this.getName() + "] " + message);
	}
	
	public void logDebug(String message)
	{
		// config stays null until onEnable assigns it, and Debug counts as false when it is
		// absent.
		if(config != null && config.getBoolean("Debug", false))
		{
			this.logInfo("[DEBUG] " + message);			
		}
	}

	public void onEnable() 
	{
		Server s = this.getServer();
		
		/* Read Config */
		config = this.getConfig();
		/* Saving Config */
		config.options().copyDefaults(true);
		// Any defaults attached to the configuration are written to disk before Data adds and
		// reads its own keys.
		saveConfig();
		/* Settings, and the zombies' speed every 20 ticks */
		Data data = new Data(this);
		// Starts with no delay and repeats every 20 ticks, which refreshes the 1000-tick speed
		// effect long before it runs out.
		s.getScheduler().scheduleSyncRepeatingTask(this, new ZombieSpeed(data), 0, 20);
		
		this.getLogger().info("is running v0.6.6!");
		logInfo("Block Placement Pervention is set to: " + config.getString("PreventBlockPlacement"));
		logInfo("Block Destroying Pervention is set to: " + config.getString("PreventBlockDestroying"));
		
	    PluginManager pm = s.getPluginManager();
	    
	    // Register events
	    pm.registerEvents(new ZombiecraftListener(this), this);
	    
	    saveConfig();
	}

	 //define all the commands from zombiecraft               
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (commandLabel.equalsIgnoreCase("zc")) 
        {
            // Console senders get true, so no usage text is shown to them.
            if (!(sender instanceof Player)) 
            {
                return true;
            } 
            else 
            {
            	Player player = (Player) sender;
            	// Only the credit line depends on this permission. The command list is shown to
            	// every player.
            	if (player.hasPermission("zombiecraft.use")) 
				{
					player.sendMessage(ChatColor.GOLD + "[Zombiecraft] by Example Author & Sample Helper");
				}
				player.sendMessage(ChatColor.GOLD + "Commands:");
				player.sendMessage(ChatColor.GOLD + "/zc start - Starts zombiecraft");
				player.sendMessage(ChatColor.GOLD + "/zc reload - Reloads configuration");
				player.sendMessage(ChatColor.GOLD + "/zc stop - Stops zombiecraft");
				player.sendMessage(ChatColor.GOLD + "" );
				player.sendMessage(ChatColor.GOLD + "Visit our plugin website for more information!");
				// Returning false with no subcommand lets Bukkit print the command's usage text.
				if (args.length == 0)
				{
					return false;
				}
                String subcmd = args[0];
            
                if (subcmd.equalsIgnoreCase("stop")) /*Stopping Zombiecraft*/
                {
					if(player.hasPermission("zombiecraft.stop"))
					{
						// The server reload runs first, then recipes are reset, then the player's
						// world time goes back to 0.
						this.getServer().reload();
		               //resetting recipes
						this.getServer().resetRecipes();
						World world = player.getWorld();
						world.setTime(0);
						player.sendMessage(ChatColor.DARK_RED+ "[Zombiecraft] Stopped Game!");
						return true;
					}
	           
	            }
                else if (subcmd.equalsIgnoreCase("reload")) /*Reloading Zombiecraft*/
                {
					if(player.hasPermission("zombiecraft.reload"))
					{
						this.reloadConfig();
						// reloadConfig replaces the configuration object, so the field must be
						// fetched again. The Data built in onEnable keeps the values it read at
						// that time.
						config = this.getConfig();
						player.sendMessage(ChatColor.DARK_RED+ "[Zombiecraft] Configuration Reloaded!");
						return true;
					}
	            
                }
                else if (subcmd.equalsIgnoreCase("start")) /*Starting Zombiecraft*/
                {
                    if (!(sender instanceof Player)) 
                    {
                        return true;
                    }
                    else 
                    {
    					if(player.hasPermission("zombiecraft.start")) 
    					{
    						Location loc = player.getLocation();
    						player.setGameMode(GameMode.SURVIVAL);
							player.saveData();
    						player.chat(ChatColor.GREEN + "has joined Zombiecraft!");
    						World world = loc.getWorld();
    		                // The difficulty is captured before it is set to HARD, so the
    		                // spawner's stop can restore it.
    		                Difficulty normal = world.getDifficulty();
    		                world.setDifficulty(Difficulty.HARD);
    		                // Built before the time and weather change below, so it records the
    		                // world's original state.
    		                ZombieSpawner spawner = new ZombieSpawner(this, world.getName(), world.getTime(), world.hasStorm(), normal, player.getName());
    		                // This night value is overwritten by ChangeTimeTo further down
    		                // whenever that setting is zero or more.
    		                world.setTime(12000);
    		                // The task id is handed to the spawner so that it can cancel itself.
    		                spawner.setPid(this.getServer().getScheduler().scheduleSyncRepeatingTask(this, spawner, 0, 20)); 
    		                
    		                player.sendMessage(ChatColor.DARK_RED + "" + ChatColor.GOLD + "Setting up...");
    		            	player.sendMessage(ChatColor.DARK_RED+ "[Zombiecraft] The game has started!");
    		            	player.sendMessage(ChatColor.DARK_RED+ "[Zombiecraft] Removed All Errors!");
    		            	int nt = config.getInt("ChangeTimeTo");
    		            	if(nt>=0)
    		            	{
    		            		// Wraps values above one day. Example: 30000 becomes 6000, while
    		            		// exactly 24000 stays 24000.
    		            		while(nt>24000)
    		            		{
    		            			nt-= 24000;
    		            		}
    		            		world.setTime(nt);
    		            	}
    		            	if(config.getBoolean("ChangeWeather"))
    		            		world.setStorm(true);
    		            	// Turns off natural monster and animal spawning in this world, so
    		            	// zombies come only from the spawner and other plugin code.
    		            	world.setSpawnFlags(false, false);
    		            
    						// The round has already started by now. Returning false only makes
    						// Bukkit show the usage text.
    						if (args.length > 1) 
    						{
    							return false;
    						}
    						return true;
    					}
    		            
                    }
				}
	        
            }
        }
		return false;
    }
	
	//build the default configuration values
	private Configuration createDefaults()
	{
		this.saveConfig();
		// Builds the defaults in a separate in-memory configuration and returns it without
		// attaching it to the plugin config.
		MemoryConfiguration mconf = new MemoryConfiguration();
		
		mconf.set("ChangeTimeTo", 13000);
		mconf.set("ChangeWeather", true);
		mconf.set("PreventBurningInSunlight", false);
		mconf.set("AmountOfZombiesInApocalypse", 150);
		mconf.set("ZombieHealthInApocalypse", 10);
		mconf.set("PreventBlockPlacement", true);
		mconf.set("PreventBlockDestroying", true);
		mconf.set("PreventTNTExplosions", true);
		mconf.set("ZombieSpeed", 1);
		mconf.set("MobDamage", 3);
		saveConfig();
		return mconf;
		
	}
	
	public int getDamage(CreatureType type, World w)
	{
		config = this.getConfig();
		String ty = type.toString();
		String wrld = w.getName();
		// Example: world "world" and type ZOMBIE read "World.world.MobDamage.ZOMBIE". A missing
		// key gives 0.
		int amnt = config.getInt("World."+wrld+"."+"MobDamage."+ty);
		saveConfig();
		
		return amnt;
	}
}
