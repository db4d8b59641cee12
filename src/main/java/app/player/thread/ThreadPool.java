package app.player.thread;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The player's shared background thread, started on first use.
 */
public class ThreadPool {
    private static HandlerThread thread;

    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("player-worker");
            thread.start();
        }
        return thread.getLooper();
    }
}
