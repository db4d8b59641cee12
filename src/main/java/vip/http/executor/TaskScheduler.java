package vip.http.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the VIP data layer's background work (storing and converting request results) one task at
 * a time, off the main thread.
 */
public class TaskScheduler implements Executor {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        worker.execute(task);
    }

    /** Runs the task on this scheduler's worker after delayMs. */
    public void schedule(final Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(task);
            }
        }, delayMs);
    }

    /** Runs the task on the main thread: at once when called there, else posted to it. */
    public void postOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
