package app.framework.concurrent.scheduler;

import com.alibaba.android.onescheduler.TaskType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

/**
 * The process's task pools, one per task type, and its named groups, each running at most a
 * given number of its tasks at once.
 */
public class SchedulerFactory {

    public static class TaskExecutor2 {
        public static final SchedulerFactory instance = new SchedulerFactory();
    }

    public final Map<TaskType, Task> tasks = new ConcurrentHashMap<>();
    public final Map<String, Semaphore> groups = new ConcurrentHashMap<>();

    /** Sets the pool that runs the tasks of the type, in place of any earlier one. */
    public void addTask(TaskType type, Task task) {
        Task old = tasks.put(type, task);
        if (old != null && old != task) {
            old.executor.shutdown();
        }
    }

    /** Makes the group known with one task of it running at a time; a group already known keeps its limit. */
    public void registerGroup(String group) {
        registerGroup(group, 1);
    }

    /** Makes the group known; a group already known keeps its limit. */
    public void registerGroup(String group, int maxConcurrency) {
        if (!groups.containsKey(group)) {
            groups.putIfAbsent(group, new Semaphore(Math.max(1, maxConcurrency)));
        }
    }

    /** The pool of the type, made with the default sizes on first use. */
    public Task getTask(TaskType type) {
        Task task = tasks.get(type);
        if (task == null) {
            synchronized (this) {
                task = tasks.get(type);
                if (task == null) {
                    task = new Task(new Task.Builder());
                    tasks.put(type, task);
                }
            }
        }
        return task;
    }
}
