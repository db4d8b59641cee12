package app.velsaro.job;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

/**
 * The behaviour tracking's own background thread: jobs run there in order, delayed runnables
 * after their delay. A failing job is logged and does not stop the thread.
 */
public class TaskExecutor {
    private static volatile TaskExecutor instance;

    private final Handler handler;

    private TaskExecutor() {
        HandlerThread thread = new HandlerThread("VelsaRoExecutor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void submit(BaseJob job) {
        if (job != null) {
            handler.post(guard(job.name, job));
        }
    }

    /** Runs the runnable after delayMillis; token (may be null) groups posts for removal. */
    public void postDelayed(Object token, Runnable runnable, long delayMillis) {
        if (runnable != null) {
            handler.postAtTime(guard("delayed", runnable), token, android.os.SystemClock.uptimeMillis() + delayMillis);
        }
    }

    private static Runnable guard(final String name, final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    Log.e("TaskExecutor", "job " + name + " failed", e);
                }
            }
        };
    }

    /** As postDelayed: runs the runnable after delayMillis on the behaviour thread. */
    public void schedule(Object token, Runnable runnable, long delayMillis) {
        postDelayed(token, runnable, delayMillis);
    }
}
