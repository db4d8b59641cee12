package app.seltenex.util;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import app.main.service.api.task.TaskScheduler;

/**
 * Runs named background tasks in the ad group of the task scheduler.
 */
public class TaskExecutor2 {
    public static final String GROUP = "ad_task_group";

    public static void execute(Runnable task) {
        execute(task.getClass().getSimpleName(), task);
    }

    /** Queues the task like execute(task); the search result page posts its cache reads this way. */
    public static void post(Runnable task) {
        execute(task);
    }

    public static void execute(String taskName, Runnable task) {
        execute(taskName, task, Priority.NORMAL);
    }

    public static void execute(String taskName, Runnable task, Priority priority) {
        TaskScheduler.runTask(GROUP, taskName, TaskType.NORMAL, priority, task);
    }
}
