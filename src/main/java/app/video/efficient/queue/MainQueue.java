package app.video.efficient.queue;

import android.os.Handler;
import android.os.Looper;

/** The main-thread task queue of the preloads. */
public class MainQueue {
    private static volatile MainQueue instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainQueue getInstance() {
        if (instance == null) {
            synchronized (MainQueue.class) {
                if (instance == null) {
                    instance = new MainQueue();
                }
            }
        }
        return instance;
    }

    /** Runs task on the main thread after delay ms. */
    public void post(Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }

    /** Drops task if it has not run yet. */
    public void remove(Runnable task) {
        handler.removeCallbacks(task);
    }
}
