// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs repeating tasks on the server's ticks. */
public class BukkitScheduler {
    private static class Task {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final Logger logger;
    private final Map<Integer, Task> tasks = new TreeMap<>();
    private long now;
    private int lastId;

    public BukkitScheduler(Logger logger) {
        this.logger = logger;
    }

    /** The first run is on a tick after this call, even with delay 0. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, new Task(task, now + Math.max(1, delay), Math.max(1, period)));
        return lastId;
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    public void cancelTasks() {
        tasks.clear();
    }

    /** One tick: runs each task that is due. A task that throws is logged and keeps its schedule. */
    public void tick() {
        now++;
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            Task task = entry.getValue();
            if (task.next == now && tasks.get(entry.getKey()) == task) {
                task.next += task.period;
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    logger.log(Level.WARNING, "Task #" + entry.getKey() + " threw " + e);
                }
            }
        }
    }
}
