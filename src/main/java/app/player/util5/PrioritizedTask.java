/*
 * Runnable that carries a scheduler key, task type and priority. When run, it submits its wrapped
 * runnable to TaskScheduler in "default_group" instead of running it directly.
 */
package app.player.util5;

import app.main.service.api.task.TaskScheduler;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

public final class PrioritizedTask implements Runnable {
    public final String key;
    public final Priority priority;
    public final Runnable runnable;
    public final TaskType taskType;

    /**
     * The first argument becomes the scheduler key.
     */
    public PrioritizedTask(String str, TaskType taskType, Priority priority, Runnable runnable) {
        this.key = str;
        this.taskType = taskType;
        this.priority = priority;
        this.runnable = runnable;
    }
    @Override
    public void run() {
        TaskScheduler.execute("default_group", this.key, this.taskType, this.priority, this.runnable);
    }
}
