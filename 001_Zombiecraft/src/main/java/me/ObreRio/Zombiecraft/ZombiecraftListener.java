package me.ObreRio.Zombiecraft;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;

/**
 * Every rule here applies only in the world named exactly zombieland.
 */
public class ZombiecraftListener implements Listener{

	/**
	 * Static, so it holds the most recently constructed plugin instance.
	 */
	public static Zombiecraft plugin;
	
	public ZombiecraftListener(Zombiecraft instance) 
	{
		plugin = instance;
	}
	
	  @EventHandler(priority = EventPriority.HIGHEST)
	  //when an entity killed by a zombie dies in zombieland, a zombie spawns in its place
	  public void onEntityDeath(EntityDeathEvent e) 
	  {
		  Entity entity = e.getEntity();
		  // This can be null. instanceof is then false, so the check below skips it.
		  EntityDamageEvent ede = entity.getLastDamageCause();
		  
			  // Only direct zombie hits count. The new zombie is a default one, without the
			  // configured health.
			  if(ede instanceof EntityDamageByEntityEvent && (((EntityDamageByEntityEvent)ede).getDamager() instanceof Zombie))
			  {
				  Location loc = entity.getLocation();
				  World world = loc.getWorld();
				  if(world.getName().equals("zombieland"))
				  {
					  world.spawnCreature(loc, EntityType.ZOMBIE);
				  }
			  }
	  }
	  
	  /**
	   * Cancels combustion for any entity in zombieland, players included, not just zombies.
	   */
	  @EventHandler(priority = EventPriority.NORMAL)
	  public void mobBurn(EntityCombustEvent event)
	  {
		  /*
		   * Cancels combustion in zombieland when the PreventBurningInSunlight config value is true
		   */
		    if(plugin.getConfig().getBoolean("PreventBurningInSunlight") && event.getEntity().getLocation().getWorld().getName().equals("zombieland")) 
		    {
	          event.setCancelled(true);
		    }
	  }
	  
	  /**
	   * LOWEST runs before other listeners, and ignoreCancelled skips events that are already
	   * cancelled. Setting false therefore never lifts another plugin's cancel, and later
	   * listeners can still cancel.
	   */
	  @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	  public void onBlockPlacement(BlockPlaceEvent event) 
	  {
		  /*
		   *To see if the player should be able to place blocks, it checks whether 
		   *the PreventBlockPlacement config value is true or false.
		   */
	    Block block = event.getBlock();
	    Location loc = block.getLocation();
	    World world = loc.getWorld();
	    if(world.getName().equals("zombieland"))
	    	event.setCancelled(plugin.getConfig().getBoolean("PreventBlockPlacement"));
	  }
	  
	  @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	  public void onBlockDestroy(BlockBreakEvent event) 
	  {
		  /*
		   *To see if the player should be able to break blocks, it checks whether 
		   *the PreventBlockDestroying config value is true or false.
		   */
	    Block block = event.getBlock();
	    Location loc = block.getLocation();
	    World world = loc.getWorld();
	    if(world.getName().equals("zombieland"))
	    	event.setCancelled(plugin.getConfig().getBoolean("PreventBlockDestroying"));
	  }
	  
	  @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	  public void onExplosionPrime(ExplosionPrimeEvent event) 
	  {
	    Entity entity = event.getEntity();
	    Location loc = entity.getLocation();
	    World world = loc.getWorld();
	    // Only primed TNT is affected. Other explosion sources are left alone.
	    if(world.getName().equals("zombieland"))
		    if (event.getEntity() instanceof TNTPrimed) 
		      event.setCancelled(plugin.getConfig().getBoolean("PreventTNTExplosions"));
	  }

}
