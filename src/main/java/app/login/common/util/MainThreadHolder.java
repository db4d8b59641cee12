package app.login.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work of the comment pages off the main thread (execute) and the handler that brings results
 * back to the main thread.
 */
public class MainThreadHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /** The same main-thread handler. */
    public static final Handler mainHandler = handler;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        if (task != null) {
            EXECUTOR.execute(task);
        }
    }
}
