package me.ObreRio.Zombiecraft;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Each run reapplies the effect, so zombies keep their speed as long as they stay near a player.
 */
public class ZombieSpeed implements Runnable { //Control our zombies speed

    Data data;

    public ZombieSpeed(Data data) {
        this.data = data;
    }

    public void run() {

        for (Player player : Bukkit.getServer().getOnlinePlayers()) { //Loop online players.

            if (data.isWorldAffected(player)) { //Check if the player is in an enabled world. Ignore them if not.

                // The box reaches 32 blocks in each direction from the player.
                List<Entity> entities = player.getNearbyEntities(32, 32, 32); //Get the entities near the player.

                for (Entity entity : entities) {

                    if (entity instanceof Zombie) { //Check if entities are a instance of zombie.

                        LivingEntity livEntity = (LivingEntity) entity;

                        // Worked example: config 3 gives 0.375 in Data, and 0.375 / 100 truncates
                        // to amplifier 0, which is Speed I. 1000 ticks is 50 seconds at 20 ticks
                        // per second.
                        PotionEffect effect = new PotionEffect(PotionEffectType.SPEED, 1000, (int) (data.zombieSpeed / 100)); //Speed effect lasting 1000 ticks, amplifier taken from the configured speed.

                        livEntity.addPotionEffect(effect); //Add the potion effect to our zombie.

                    }
                }
            }
        }
    }
}
