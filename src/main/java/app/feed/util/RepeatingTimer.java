/*
 * Calls a listener repeatedly on its own HandlerThread: a start call queues message 0, and each
 * handled message calls the listener and queues the next message intervalMs later. The next tick
 * is queued only after update returns, so the gaps are fixed delays. stop pauses the timer and a
 * later start resumes it, while execute or release quits the thread and drops the handler, after
 * which start calls do nothing.
 */
package app.feed.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import app.log3.Task;

import app.core.debug.api.config.DebugConfig;

public final class RepeatingTimer implements Task {
    /**
     * Never negative; the constructor clamps a negative interval to 0.
     */
    public long intervalMs;
    public HandlerThread thread;
    public Handler handler;
    public boolean running = false;

    public RepeatingTimer(String name, long interval, final TimerListener listener) {
        if (TextUtils.isEmpty(name)) {
            // A null or empty thread name is rejected before any thread starts.
            throw new NullPointerException();
        }
        if (interval < 0L) {
            intervalMs = 0;
        } else {
            intervalMs = interval;
        }
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                DebugConfig.isDebug();

                // A tick that arrives after stop is ignored, so the chain of ticks ends there.
                if (running && handler != null && listener != null) {
                    listener.update();
                    // Clearing first keeps at most one tick queued at a time.
                    removeMessages(0);
                    sendEmptyMessageDelayed(0, intervalMs);
                }
            }
        };
    }

    public void start2() {
        DebugConfig.isDebug();
        if (!running && handler != null) {
            running = true;
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, intervalMs);
        }
    }

    public void stop() {
        DebugConfig.isDebug();
        if (running && handler != null) {
            handler.removeMessages(0);
            running = false;
        }
    }

    @Override
    public void execute() {
        DebugConfig.isDebug();
        if (running) {
            stop();
        }

        if (thread != null) {
            thread.quit();
        }

        handler = null;
        thread = null;
    }

    public interface TimerListener {
        void update();
    }

    /**
     * Like start2, but the first tick waits delay ms instead of intervalMs, and later ticks use
     * intervalMs; for example, delay 0 with an interval of 1000 calls update at once and then
     * about once a second.
     */
    public void startDelayed(int delay) {
        DebugConfig.isDebug();
        if (!running && handler != null) {
            running = true;
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, delay);
        }
    }

    /** Same as execute: stops the timer for good and quits its thread. */
    public void release() {
        execute();
    }
}
