package scheduler.task;

import android.os.Handler;
import android.os.Looper;

import app.framework.concurrent.scheduler.SchedulerFactory;
import app.framework.concurrent.scheduler.task.TaskBuilder;
import com.alibaba.android.onescheduler.DelayType;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import scheduler.ScheduledTaskHandle;

/**
 * A delayed or repeating task of the scheduler: run() schedules the builder's work after its
 * initialDelay (ms); with a period (ms) it repeats, at a fixed rate for DelayType.FIXED_RATE and
 * with that pause between runs otherwise. A run skips while another run of its group holds the
 * group's place; runOnMainThread runs the work on the main thread.
 */
public class ScheduledTask implements ScheduledTaskHandle {
    private static final ScheduledExecutorService TIMER = new ScheduledThreadPoolExecutor(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final TaskBuilder builder;
    private volatile Future<?> future;
    private volatile boolean cancelled;

    public ScheduledTask(TaskBuilder builder) {
        this.builder = builder;
    }

    public synchronized void run() {
        if (cancelled || builder.runnable == null) {
            return;
        }
        final Semaphore group = builder.group == null ? null
                : SchedulerFactory.TaskExecutor2.instance.groups.get(builder.group);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                if (group != null && !group.tryAcquire()) {
                    return;
                }
                try {
                    if (builder.runOnMainThread) {
                        MAIN.post(builder.runnable);
                    } else {
                        builder.runnable.run();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    if (group != null) {
                        group.release();
                    }
                }
            }
        };
        long delay = Math.max(0L, builder.initialDelay);
        if (builder.period > 0L) {
            future = builder.delayType == DelayType.FIXED_RATE
                    ? TIMER.scheduleAtFixedRate(tick, delay, builder.period, TimeUnit.MILLISECONDS)
                    : TIMER.scheduleWithFixedDelay(tick, delay, builder.period, TimeUnit.MILLISECONDS);
        } else {
            future = TIMER.schedule(tick, delay, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void cancel(boolean mayInterrupt) {
        cancelled = true;
        Future<?> current = future;
        if (current != null) {
            current.cancel(mayInterrupt);
        }
    }
}
