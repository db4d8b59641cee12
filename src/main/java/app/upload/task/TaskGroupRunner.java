/*
 * Registers a named TaskScheduler group with a thread limit when constructed, then sends Runnables
 * and Callables to that group with NORMAL type and priority.
 */
package app.upload.task;

import android.text.TextUtils;

import app.main.service.api.task.TaskScheduler;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.concurrent.Callable;

public class TaskGroupRunner {

    public String groupName;

    public TaskGroupRunner(String threadGroupName, int maxThread) {
        TaskScheduler.registerGroup(threadGroupName, maxThread);
        groupName = threadGroupName;
    }

    public void execute(final Runnable task) {
        // TextUtils.isEmpty(null) is true, so every task is named "default".
        TaskScheduler.execute(groupName, TextUtils.isEmpty(null) ? "default" : null, TaskType.NORMAL, Priority.NORMAL, task);
    }

    public void submit(final Callable<?> task) {
        // Same naming and group as execute.
        TaskScheduler.submit(groupName, TextUtils.isEmpty(null) ? "default" : null, TaskType.NORMAL, Priority.NORMAL, task, null);
    }
}
