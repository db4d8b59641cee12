package app.framework.concurrent.scheduler.task;

import android.util.Log;

import app.framework.concurrent.scheduler.SchedulerFactory;

import java.util.concurrent.Semaphore;

/**
 * A task handed to the scheduler: run() queues its work on the pool of its type, where it waits
 * for a free place in its group (if it has one) before it runs.
 */
public class ScheduledTask {
    public final TaskBuilder builder;

    public ScheduledTask(TaskBuilder builder) {
        this.builder = builder;
    }

    public void run() {
        final SchedulerFactory scheduler = SchedulerFactory.TaskExecutor2.instance;
        final Semaphore group = builder.group == null ? null : scheduler.groups.get(builder.group);
        scheduler.getTask(builder.taskType).executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (group != null) {
                        group.acquire();
                    }
                } catch (InterruptedException e) {
                    Log.w("ScheduledTask", "interrupted: " + builder.name);
                    return;
                }
                try {
                    builder.runnable.run();
                } finally {
                    if (group != null) {
                        group.release();
                    }
                }
            }
        });
    }
}
