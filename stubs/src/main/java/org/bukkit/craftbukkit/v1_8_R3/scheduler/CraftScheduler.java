// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * The server's clock: a task runs once the clock has advanced by its delay.
 */
public class CraftScheduler implements BukkitScheduler {
    private final List<CraftTask> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * Ignores the plugin, which the server requires to be non-null and enabled; the task runs only
     * while advance moves the clock.
     */
    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        CraftTask scheduled = new CraftTask(task, currentTick + delay);
        tasks.add(scheduled);
        return scheduled;
    }

    public void advance(long ticks) {
        for (long end = currentTick + ticks; currentTick < end;) {
            currentTick++;
            List<CraftTask> due = new ArrayList<>();
            for (CraftTask task : tasks) {
                if (task.nextRun <= currentTick) {
                    due.add(task);
                }
            }
            tasks.removeAll(due);
            for (CraftTask task : due) {
                task.task.run();
            }
        }
    }

    private static class CraftTask implements BukkitTask {
        private final Runnable task;
        private final long nextRun;

        CraftTask(Runnable task, long nextRun) {
            this.task = task;
            this.nextRun = nextRun;
        }
    }
}
