// Stand-in for the Bukkit scheduler: a tick is 50 ms, and a timer task runs holding the server, as
// on the main thread, so it never runs during a console line.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Timer> timers = new ArrayList<>();

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        Timer timer = new Timer(true);
        timers.add(timer);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    synchronized (plugin.getServer()) {
                        task.run();
                    }
                } catch (Throwable e) {
                    plugin.getServer().out.println("A task of the plug-in threw " + e);
                }
            }
        }, delay * 50, period * 50);
    }

    public void cancelAllTasks() {
        for (Timer timer : timers) {
            timer.cancel();
        }
    }
}
