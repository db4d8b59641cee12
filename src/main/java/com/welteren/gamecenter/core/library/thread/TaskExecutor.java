package com.welteren.gamecenter.core.library.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the game centre's background work on a shared pool and posts results back to the UI thread.
 */
public class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static volatile Handler sMainHandler;

    public static void executeTask(Runnable task) {
        if (task != null) {
            EXECUTOR.execute(task);
        }
    }

    /** Runs the task at once when already on the UI thread, else posts it there. */
    public static void runTaskOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        if (sMainHandler == null) {
            synchronized (TaskExecutor.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        sMainHandler.post(task);
    }
}
