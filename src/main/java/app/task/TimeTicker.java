/*
 * Runs a task repeatedly on its own HandlerThread, named TimeThread plus a counter shared by all
 * instances. Message 1 runs the task and then schedules the next message 1, so the gap between
 * runs is intervalMs measured from the end of each run. Any other message clears the queue and
 * marks the ticker stopped.
 */
package app.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

public class TimeTicker {

    public HandlerThread thread;
    public Runnable task;
    public volatile boolean running;
    public Handler handler;
    public long intervalMs = 500L;
    public static AtomicInteger threadCounter = new AtomicInteger();

    public TimeTicker(long intervalMs, Runnable task) {
        // A non-positive interval keeps the 500 ms default, so new TimeTicker(0, task) ticks every
        // 500 ms.
        if (intervalMs > 0) {
            this.intervalMs = intervalMs;
        }
        this.task = task;
        thread = new HandlerThread("TimeThread" + threadCounter.getAndAdd(1));
        thread.start();
        running = true;
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    TimeTicker.this.task.run();
                    sendEmptyMessageDelayed(1, TimeTicker.this.intervalMs);
                    return;
                }

                removeCallbacksAndMessages(null);
                running = false;
                // A stop message other than 2 posts a 2. That 2 clears the queue once more and is
                // not posted again.
                if (handler != null && msg.what != 2) {
                    handler
                            .obtainMessage(2)
                            .sendToTarget();
                }

            }
        };
        handler
                .obtainMessage(1)
                .sendToTarget();

    }

}
