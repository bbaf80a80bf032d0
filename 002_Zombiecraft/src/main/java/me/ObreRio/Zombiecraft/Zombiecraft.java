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

/**
 * Plugin entry point: handles /zc and holds configuration helpers.
 */
public class Zombiecraft extends JavaPlugin {
	public void logInfo(String message){
		getServer().getLogger().info("[" + getName() + "] " + message);
	}
	public void logDebug(String message) {
		// Debug lines are written only when "Debug" is true. A missing key counts as false.
		if(getConfig() != null && getConfig().getBoolean("Debug", false)){
			logInfo("[DEBUG] " + message);
		}		
	}
	public void onEnable(){
		Server s = this.getServer(); //Get the server ready

		// Defaults are copied into the loaded config, so the saveConfig below writes any missing
		// keys to disk.
		getConfig().options().copyDefaults(true); 

		getLogger().info("is running v" + this.getConfig().getString("version")); //Show the user what it is running
		getLogger().info("Block Placement Pervention is set to: " + this.getConfig().getString("PreventBlockPlacement"));
		getLogger().info("Block Destroying Pervention is set to: " + this.getConfig().getString("PreventBlockDestroying"));
		getLogger().info("is running in " + this.getConfig().getString("mode") + "mode");
		
		PluginManager pm = s.getPluginManager();
		pm.registerEvents(new ZombiecraftListener(this), this); //Register the listener
		this.saveConfig();
	}

	// commands
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){  // enabling commands

		if (commandLabel.equalsIgnoreCase("zc")) { //If they run the command "zc"
		// Console senders get no output at all.
		if (!(sender instanceof Player)) return true; //If they aren't a player, quit
					
		final Player player = (Player) sender; //If they are, get them
		if (player.hasPermission("zombiecraft.use")) { //If they have the permission zombiecraft.use
		player.sendMessage(ChatColor.GOLD + "[Zombiecraft] by PluginDev & BuildHelper"); //Send them the information
		}

		// The help text goes to every player on any /zc, whatever the permission or subcommand.
		player.sendMessage(ChatColor.GOLD + "Commands:"); //Send them the main commands
		player.sendMessage(ChatColor.GOLD + "/zc start - Starts zombiecraft");
		player.sendMessage(ChatColor.GOLD + "/zc reload - Reloads configuration");			
		player.sendMessage(ChatColor.GOLD + "/zc stop - Stops zombiecraft");
		player.sendMessage(ChatColor.GOLD + ""); //Blank line
	    player.sendMessage(ChatColor.GOLD + "Visit our plugin website for more information!");
		if (args.length == 0) return true; //No subcommand given, only the help was shown
		String subcmd = args[0]; //Get the subcmd which is equal to what they ran after zc

		
				if (subcmd.equalsIgnoreCase("stop")) { //If they ran the command "zc stop"
				if(player.hasPermission("zombiecraft.stop")) {
				// Stopping reloads the whole server rather than one spawner. It then resets time
				// to 0 in the world the player is in now.
				getServer().reload(); //Reload the server
				getServer().resetRecipes(); //Reset recipes
				
			    World world = player.getWorld(); //get the world the player is in
			    world.setTime(0); //Reset the time

				player.sendMessage(ChatColor.DARK_RED + "[Zombiecraft] Stopped Game!"); //Tell the cmdsender it is stoped
				return true;
				}
				
				} else if (subcmd.equalsIgnoreCase("reload")) { //If they ran /zc reload
					if (player.hasPermission("zombiecraft.reload")) {
					reloadConfig(); //Reload the config
					player.sendMessage(ChatColor.DARK_RED + "[Zombiecraft] Configuration Reloaded!"); //Send the reloaded message
					return true;
					}
			} else if (subcmd.equalsIgnoreCase("start")) { //If they ran /zc start

				if (!(sender instanceof Player)) { //If it isn't a player
					return true; //Quit
				}

				if (player.hasPermission("zombiecraft.start")) { //If they have the zombiecraft.start permission
					final Location loc = player.getLocation(); //Set up the Variables
					long time; //The time to change the world to
					player.setGameMode(GameMode.SURVIVAL); //Put the player in survival
					player.saveData(); //Save their inventory
					player.chat(ChatColor.GREEN + "has joined Zombiecraft!"); //Tell the Server that they joined
					final World world = loc.getWorld(); //Get the world 
					// Saved before forcing HARD so the spawner can restore it when the game ends.
					final Difficulty normal = world.getDifficulty(); //Storing for later
					world.setDifficulty(Difficulty.HARD); //Make the world hard
					// Time and storm are read before start changes them, so the spawner restores
					// the values they had before the game.
					final ZombieSpawner spawner = new ZombieSpawner(this, world.getName(), world.getTime(), world.hasStorm(), normal, player.getName()); //Get the player, world.etc for later
					world.setTime(12000); //Set time to 12000
					//Zomnbiespawner is it's own class.
					spawner.setPid(getServer().getScheduler().scheduleSyncRepeatingTask(this, spawner, 0, 20)); //Shedule the repeating task
					player.sendMessage(ChatColor.DARK_RED + "" + ChatColor.GOLD + "Setting up..."); //Tell the player we are setting up
					player.sendMessage(ChatColor.DARK_RED + "[Zombiecraft] The game has started!"); //Tell the player that we are starting the game
					player.sendMessage(ChatColor.DARK_RED + "[Zombiecraft] Removed All Errors!");
					player.sendMessage(ChatColor.GOLD + "" +  ChatColor.BOLD + getConfig().getString("AmountOfZombiesInApocalypse") + " Zombies will spawn in this game."); //Show how many zombies will spawn
					player.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD +  "You have join the team: " +  getConfig().getString("playerTeamName")  +  " You are agenst the zombies!"); //Summarize it
					
					player.getScoreboard().resetScores(player); //Reset their scores
					
					// A negative value keeps the 12000 set above. Larger values wrap, e.g. 30000
					// becomes 6000, while exactly 24000 stays because the loop tests with >.
					time = this.getConfig().getInt("ChangeTimeTo"); //Get the time
					if(time>=0) { //Is it more than, or equal to 0? 
						while (time > 24000) { //Then bring it into a single day (24,000 is a day)
							time -= 24000;
						}
						world.setTime(time); //change it
					}
					if(this.getConfig().getBoolean("ChangeWeather")) { //If change weather is true,
						world.setStorm(true); //Make it so.
					}
					// Natural monster and animal spawning are turned off, so only spawner zombies
					// appear.
					world.setSpawnFlags(false, false); //Prefents Animals + Mobs from spawning

					// The game has already started here. Extra arguments only change the return
					// value to false.
					if (args.length > 1)
						return false;
					return true;


				}
			}
		} 
		// A false return makes Bukkit show the command's usage message.
		return false; //Teh player didn't do it right. Or they don't have the right perms.
	}


	/**
	 * Writes the default values into the plugin config and saves it. The returned
	 * MemoryConfiguration is left empty.
	 */
	private Configuration createDefaults() {
		this.saveConfig();

		MemoryConfiguration mconf = new MemoryConfiguration();

		this.getConfig().set("ChangeTimeTo", 13000);
		this.getConfig().set("ChangeWeather", true);
		this.getConfig().set("PreventBurningInSunlight", false);
		this.getConfig().set("AmountOfZombiesInApocalypse", 150); //150 zombies spawn in an apocalypse
		this.getConfig().set("ZombieHealthInApocalypse", 10);
		this.getConfig().set("PreventBlockPlacement", true);
		this.getConfig().set("PreventBlockDestroying", true);
		this.getConfig().set("PreventTNTExplosions", true);
		this.getConfig().set("ZombieSpeed", 1);
		this.getConfig().set("MobDamage", 3);
		this.saveConfig();


		return mconf;
	}

	public int getDamage(CreatureType type, World w){
		int amnt;
		String ty = type.toString(), wrld = w.getName();
		// Reads the key "World.<world name>.MobDamage.<type>". getInt gives 0 when that key is
		// absent.
		amnt = this.getConfig().getInt("World." + wrld + "." + "MobDamage." +ty);
		this.saveConfig();
		return amnt;
	}
}
