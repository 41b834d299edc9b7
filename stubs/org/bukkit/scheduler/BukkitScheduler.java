// Stand-in of the Paper server (not a server): runs tasks on its ticks, all on the one main thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;

public final class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    /** At the next tick. */
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return add(new BukkitTask(plugin, task, currentTick + 1, -1));
    }

    /** After the delay, then every period, until cancelled. */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return add(new BukkitTask(plugin, task, currentTick + Math.max(1, delay), Math.max(1, period)));
    }

    private BukkitTask add(BukkitTask task) {
        tasks.add(task);
        return task;
    }

    /** Stand-in only: how many tasks are waiting to run. */
    public int pending() {
        return (int) tasks.stream().filter(task -> !task.isCancelled()).count();
    }

    /**
     * Time moves only when this is called; a Paper server ticks by itself.
     */
    public void tick() {
        currentTick++;
        for (int i = 0; i < tasks.size(); i++) {
            BukkitTask task = tasks.get(i);
            if (task.isCancelled() || task.nextRun > currentTick) continue;
            try {
                task.task.run();
            } catch (RuntimeException ex) {
                task.owner.getLogger().log(Level.WARNING, "Task threw an exception: " + ex, ex);
            }
            if (task.period > 0) {
                task.nextRun = currentTick + task.period;
            } else {
                task.cancel();
            }
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
