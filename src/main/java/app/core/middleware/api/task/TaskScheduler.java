package app.core.middleware.api.task;

import android.util.Log;

import com.youku.middlewareservice.provider.task.DelayType;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Named groups of delayed tasks: each group has its own scheduler thread(s) (one unless the group
 * was registered with more). A task runs once after its delay (ONE), or repeats at a fixed rate or
 * with a fixed delay between runs. A task that throws is logged and does not stop its group.
 */
public class TaskScheduler {
    private static final String TAG = "TaskScheduler";
    private static final Map<String, ScheduledExecutorService> GROUPS = new ConcurrentHashMap<>();
    private static final Map<String, ScheduledFuture<?>> TASKS = new ConcurrentHashMap<>();

    /** Creates the group with size threads if it does not exist yet. */
    public static void registerGroup(String group, int size) {
        group(group, size);
    }

    private static ScheduledExecutorService group(String group, int size) {
        ScheduledExecutorService executor = GROUPS.get(group);
        if (executor == null) {
            synchronized (GROUPS) {
                executor = GROUPS.get(group);
                if (executor == null) {
                    executor = Executors.newScheduledThreadPool(Math.max(1, size));
                    GROUPS.put(group, executor);
                }
            }
        }
        return executor;
    }

    /**
     * Schedules task in group under name after delayMillis; a repeating task then runs every
     * periodMillis. A task of the same name still pending in the group is cancelled first.
     */
    public static synchronized void scheduleTask(String group, String name, long delayMillis, long periodMillis,
            DelayType delayType, TaskType taskType, Priority priority, final Runnable task) {
        ScheduledExecutorService executor = group(group, 1);
        Runnable safe = new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable e) {
                    Log.e(TAG, "task failed", e);
                }
            }
        };
        String key = group + "/" + name;
        ScheduledFuture<?> old = TASKS.remove(key);
        if (old != null) {
            old.cancel(false);
        }
        ScheduledFuture<?> future;
        if (delayType == DelayType.FIXED_RATE && periodMillis > 0) {
            future = executor.scheduleAtFixedRate(safe, delayMillis, periodMillis, TimeUnit.MILLISECONDS);
        } else if (delayType == DelayType.FIXED_DELAY && periodMillis > 0) {
            future = executor.scheduleWithFixedDelay(safe, delayMillis, periodMillis, TimeUnit.MILLISECONDS);
        } else {
            future = executor.schedule(safe, delayMillis, TimeUnit.MILLISECONDS);
        }
        TASKS.put(key, future);
    }

    /** Cancels the pending or repeating task name of group. */
    public static synchronized void cancelTask(String group, String name) {
        ScheduledFuture<?> future = TASKS.remove(group + "/" + name);
        if (future != null) {
            future.cancel(false);
        }
    }

    /** Cancels every pending or repeating task named name, in whichever group it runs. */
    public static synchronized void cancelTask(String name) {
        for (String key : TASKS.keySet()) {
            if (key.endsWith("/" + name)) {
                ScheduledFuture<?> future = TASKS.remove(key);
                if (future != null) {
                    future.cancel(false);
                }
            }
        }
    }
}
