// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import lombok.AllArgsConstructor;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    @AllArgsConstructor
    private static class Task {
        final JavaPlugin plugin;
        final Runnable task;
        long nextTick;
        final long period;
    }

    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private long currentTick;

    /** Runs task after delay ticks, then every period ticks. */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        // Nothing is returned here; Bukkit returns a BukkitTask to cancel it by.
        tasks.add(new Task(plugin, task, currentTick + delay, period));
    }

    /** One server tick: runs each task that is due. */
    public void tick() {
        currentTick++;
        for (Task task : tasks) {
            if (task.nextTick <= currentTick) {
                task.nextTick += task.period;
                try {
                    task.task.run();
                } catch (RuntimeException e) {
                    System.err.println("A task of " + task.plugin.getName() + " threw an exception");
                    e.printStackTrace();
                }
            }
        }
    }
}
