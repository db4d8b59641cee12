package velsaro.task.retry;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the target and, while it fails, runs it again after intervalMs, at most repeatTimes more
 * times. The retries are posted to the main looper, so run() reports only the first attempt.
 */
public class RetryWrapper implements RetryTarget {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final RetryTarget target;
    private final long intervalMs;
    private final int repeatTimes;

    public RetryWrapper(RetryTarget target, long intervalMs, int repeatTimes) {
        this.target = target;
        this.intervalMs = intervalMs;
        this.repeatTimes = repeatTimes;
    }

    @Override
    public boolean run() {
        boolean ok = target.run();
        if (!ok) {
            scheduleRetry(repeatTimes);
        }
        return ok;
    }

    private void scheduleRetry(final int left) {
        if (left <= 0) {
            return;
        }
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!target.run()) {
                    scheduleRetry(left - 1);
                }
            }
        }, intervalMs);
    }
}
