package c.live.sdk.core.thread;

import android.util.Log;

/**
 * Wraps a task posted to the live room's worker threads so that an exception it throws is logged
 * instead of ending the thread.
 */
public final class ThreadTaskWrapper implements Runnable {
    private static final String TAG = "ThreadTaskWrapper";

    private final Runnable task;

    private ThreadTaskWrapper(Runnable task) {
        this.task = task;
    }

    public static Runnable wrap(Runnable task) {
        return new ThreadTaskWrapper(task);
    }

    @Override
    public void run() {
        if (task == null) {
            return;
        }
        try {
            task.run();
        } catch (Throwable e) {
            Log.e(TAG, "task failed", e);
        }
    }
}
