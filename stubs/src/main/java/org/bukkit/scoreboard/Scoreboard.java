// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/** Scores by player name. */
public class Scoreboard {
    public final Map<String, Integer> scores = new HashMap<>();

    public void resetScores(Player player) {
        scores.remove(player.getName());
    }
}
