package app.base.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class TaskScheduler {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** Runs r at once when called on the main thread, otherwise posts it to the main thread. */
    public static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN_HANDLER.post(r);
        }
    }
}
