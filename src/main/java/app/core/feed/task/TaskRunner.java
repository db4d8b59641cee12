package app.core.feed.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The feed's task queue: the main thread, and one worker thread that runs the feed's background
 * work in order.
 */
public class TaskRunner implements TaskQueue {
    private static final TaskRunner INSTANCE = new TaskRunner();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler workerHandler;

    private TaskRunner() {
        HandlerThread worker = new HandlerThread("feed-task");
        worker.start();
        workerHandler = new Handler(worker.getLooper());
    }

    public static TaskQueue getQueue() {
        return INSTANCE;
    }

    @Override
    public void post(Runnable task, int thread, long delayMillis) {
        (thread == 1 ? mainHandler : workerHandler).postDelayed(task, delayMillis);
    }
}
