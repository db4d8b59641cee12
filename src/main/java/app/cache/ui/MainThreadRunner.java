package app.cache.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, where views and dialogs may be touched.
 */
public class MainThreadRunner {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Queues the task behind what the main thread is already doing, even when called on it. */
    public static void post(Runnable task) {
        handler.post(task);
    }
}
