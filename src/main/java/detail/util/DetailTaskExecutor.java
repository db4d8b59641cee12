/*
 * Runs named tasks on a shared pool called new_detail_thread_pool with four threads, created
 * lazily on the first submission; poolLock makes that creation happen once even when first calls
 * race.
 */
package detail.util;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;

public final class DetailTaskExecutor {
    public static Object poolLock = new Object();
    public static Object secondaryLock = new Object();
    /**
     * Set under poolLock once the pool exists and never reset, so every later call skips creation.
     */
    public static boolean poolInitialized;
    public static boolean pendingFlag;

    public static void submitTask(String taskName, TaskType taskType, Priority priority, Runnable task) {
        synchronized (poolLock) {
            if (!poolInitialized) {
                poolInitialized = true;
                TaskScheduler.createPool("new_detail_thread_pool", 4);
            }
        }
        if (DebugConfig.isDebug()) MiscUtils.logWithTag("runTask: taskName = ", taskName, "DetailThreadPool");
        // Submission happens outside the lock, so only pool creation is serialized, not the tasks
        // themselves.
        TaskScheduler.submit("new_detail_thread_pool", taskName, taskType, priority, task);
    }

    /** Same as submitTask: runs the task on the detail pool under the given name. */
    public static void execute(String taskName, TaskType taskType, Priority priority, Runnable task) {
        submitTask(taskName, taskType, priority, task);
    }
}
