package video.task;

import android.os.Handler;
import android.os.Looper;

/**
 * A named task run once on the main thread after its delay; scheduling it again restarts the
 * wait, and cancel or reset drops a pending run.
 */
public abstract class ScheduledTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private volatile boolean scheduled;

    /** Milliseconds between schedule() and the run. */
    public abstract int getDelay();

    public abstract String getName();

    public void schedule() {
        MAIN.removeCallbacks(this);
        scheduled = true;
        MAIN.postDelayed(this, Math.max(0, getDelay()));
    }

    public boolean isScheduled() {
        return scheduled;
    }

    public void cancel() {
        MAIN.removeCallbacks(this);
        scheduled = false;
    }

    /** Drops a pending run; subclasses also drop what the run would use. */
    public void reset() {
        cancel();
    }

    @Override
    public void run() {
        scheduled = false;
    }
}
