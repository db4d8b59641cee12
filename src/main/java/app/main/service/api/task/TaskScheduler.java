package app.main.service.api.task;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks in named groups; each group has its own worker threads, at most its concurrency
 * (4 unless set) at a time.
 */
public class TaskScheduler {

    private static final int DEFAULT_CONCURRENCY = 4;
    private static final Map<String, ThreadPoolExecutor> GROUPS = new ConcurrentHashMap<>();

    private static synchronized ThreadPoolExecutor group(String name) {
        ThreadPoolExecutor executor = GROUPS.get(name);
        if (executor == null) {
            executor = new ThreadPoolExecutor(DEFAULT_CONCURRENCY, DEFAULT_CONCURRENCY, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
            GROUPS.put(name, executor);
        }
        return executor;
    }

    /** Limits how many tasks of the group run at the same time. */
    public static synchronized void setGroupConcurrency(String groupName, int concurrency) {
        ThreadPoolExecutor executor = group(groupName);
        int size = Math.max(1, concurrency);
        if (size < executor.getCorePoolSize()) {
            executor.setCorePoolSize(size);
            executor.setMaximumPoolSize(size);
        } else {
            executor.setMaximumPoolSize(size);
            executor.setCorePoolSize(size);
        }
    }

    /** Queues the task in its group; the task name is given to the worker thread while it runs. */
    public static void runTask(String groupName, final String taskName, TaskType type, Priority priority, final Runnable task) {
        group(groupName).execute(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String old = thread.getName();
                thread.setName(taskName);
                try {
                    task.run();
                } finally {
                    thread.setName(old);
                }
            }
        });
    }
}
