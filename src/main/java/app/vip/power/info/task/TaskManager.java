package app.vip.power.info.task;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The module's task executor: tasks run on the executor the host set as delegate, by default one
 * background thread of the module.
 */
public class TaskManager implements TaskExecutor {
    private static final TaskManager INSTANCE = new TaskManager();

    /** Where the tasks run; null skips them. */
    public TaskExecutor delegate = new BackgroundExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void executeDelayed(Runnable task, long delayMillis) {
        TaskExecutor executor = delegate;
        if (executor != null) {
            executor.executeDelayed(task, delayMillis);
        }
    }

    /** One background thread of the module. */
    static class BackgroundExecutor implements TaskExecutor {
        private Handler handler;

        @Override
        public synchronized void executeDelayed(Runnable task, long delayMillis) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("vip-info-task");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            handler.postDelayed(task, delayMillis);
        }
    }
}
