package app.shared.behavior;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Entry of the on-device compute (Walle) work: tasks run on its single background thread, in the
 * order they were submitted, or at once on the caller's thread.
 */
public class WalleSdk {
    private static final String TAG = "WalleSdk";

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "WalleSdk");
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        }
    });

    private volatile boolean initialized;

    private WalleSdk() {
    }

    public static class Holder {
        public static final WalleSdk INSTANCE = new WalleSdk();
    }

    /** Runs the task on the background thread when async, else on the caller's thread. */
    public void submit(final Runnable task, boolean async) {
        if (task == null) {
            return;
        }
        if (!async) {
            task.run();
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable e) {
                    Log.e(TAG, "task failed", e);
                }
            }
        });
    }

    /** Marks the SDK initialised. */
    public void onInitialized() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
