package app.player.thread;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The player's shared background thread, started on first use.
 */
public class ThreadPool {
    private static HandlerThread thread;

    private static java.util.concurrent.ExecutorService executor;

    /** Shared pool for short background jobs. */
    public static synchronized java.util.concurrent.ExecutorService getExecutor() {
        if (executor == null) {
            executor = java.util.concurrent.Executors.newCachedThreadPool();
        }
        return executor;
    }

    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("player-worker");
            thread.start();
        }
        return thread.getLooper();
    }
}
