// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.scheduler.CraftScheduler): sync tasks run on the server's tick loop.
package org.bukkit.craftbukkit.v1_12_R1.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;
    private long currentTick = 0;

    /** Runs every task that is due on the next tick; a task scheduled while this runs waits for the following tick. */
    public void mainThreadHeartbeat() {
        // Advances the tick counter itself; CraftBukkit's heartbeat is handed the server's tick
        // number instead.
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            for (Task t : tasks) {
                if (t.nextRun <= currentTick) due.add(t);
            }
        }
        due.sort(Comparator.comparingLong((Task t) -> t.nextRun).thenComparingInt(t -> t.id));
        for (Task task : due) {
            if (task.cancelled) continue;
            try {
                task.runnable.run();
            } catch (Throwable ex) {
                task.owner.getLogger().log(Level.WARNING, "Task #" + task.id + " for "
                        + task.owner.getDescription().getFullName() + " generated an exception", ex);
            }
            synchronized (this) {
                if (task.period > 0 && !task.cancelled) {
                    task.nextRun = currentTick + task.period;
                } else {
                    task.cancelled = true;
                    tasks.remove(task);
                }
            }
        }
    }

    public synchronized long getCurrentTick() {
        return currentTick;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 0L);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, -1L);
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (runnable == null) throw new IllegalArgumentException("Task cannot be null");
        if (!plugin.isEnabled()) {
            throw new org.bukkit.plugin.IllegalPluginAccessException("Plugin attempted to register task while disabled");
        }
        if (delay < 0L) delay = 0L;
        // Periods below -1 are kept as given, where CraftBukkit turns them into -1; either way a
        // period not above zero makes the task run once.
        if (period == 0L) period = 1L;
        Task task = new Task(nextId++, plugin, runnable, period);
        task.nextRun = currentTick + delay;
        tasks.add(task);
        return task;
    }

    public synchronized void cancelTask(int taskId) {
        tasks.removeIf(t -> {
            if (t.id != taskId) return false;
            t.cancelled = true;
            return true;
        });
    }

    public synchronized void cancelTasks(Plugin plugin) {
        tasks.removeIf(t -> {
            if (t.owner != plugin) return false;
            t.cancelled = true;
            return true;
        });
    }

    private final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final long period;
        long nextRun;
        volatile boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
        }

        public int getTaskId() {
            return id;
        }
    }
}
