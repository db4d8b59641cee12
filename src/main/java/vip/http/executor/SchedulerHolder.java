package vip.http.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * The VIP data layer's shared scheduler: background work goes to the wrapped delegate, delayed and
 * cancellable work to the main thread.
 */
public class SchedulerHolder extends TaskScheduler {

    private static final SchedulerHolder INSTANCE = new SchedulerHolder(new TaskScheduler());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final TaskScheduler delegate;

    public SchedulerHolder(TaskScheduler delegate) {
        this.delegate = delegate;
    }

    public static SchedulerHolder getScheduler() {
        return INSTANCE;
    }

    public static SchedulerHolder getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable task) {
        delegate.execute(task);
    }

    /** Runs the task on the main thread after delayMs. */
    public void postDelayed(Runnable task, long delayMs) {
        mainHandler.postDelayed(task, delayMs);
    }

    public void schedule(Runnable task, long delayMs) {
        postDelayed(task, delayMs);
    }

    /** Drops a task posted with postDelayed or schedule that has not run yet. */
    public void cancel(Runnable task) {
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
    }
}
