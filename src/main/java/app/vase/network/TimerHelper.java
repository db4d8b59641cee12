/*
 * Counts seconds on a dedicated HandlerThread and calls a listener once the count reaches the
 * timeout. Each message with code 100 adds one to elapsed, then either fires onTimeOver or posts
 * the next tick a second later. stop removes pending ticks. A zero timeout creates neither the
 * thread nor the handler.
 */
package app.vase.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;

import vase.live.gallery.callback.TimeOverListener;

public class TimerHelper {
    public HandlerThread thread;
    public Handler handler;
    public long timeout = -1;
    public long elapsed = 0;
    public boolean running = false;

    public TimerHelper(String name, final long timeout, final TimeOverListener listener) {
        // An empty or null name throws NullPointerException.
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException();
        }

        this.timeout = timeout;

        if(timeout == 0){
            return;
        }

        thread = new HandlerThread(name);
        thread.start();

        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("TimerHelper", "handleMessage");
                }

                // Ticks count only while running is true, and this class never sets it to true.
                if (running && handler != null && listener != null) {

                    elapsed += 1;

                    // With timeout 3, ticks raise elapsed to 1, 2, then 3; the third fires the
                    // listener and posts no further tick.
                    if (elapsed >= timeout) {
                        listener.onTimeOver();
                    } else {
                        sendEmptyMessageDelayed(100, 1 * 1000);
                    }
                }
            }
        };
    }

    public void stop() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("TimerHelper", "stop");
        }
        // A zero timeout has no handler to clear.
        if(timeout == 0){
            return;
        }

        if (running && handler != null) {
            handler.removeMessages(100);
            running = false;
        }
    }
}
