// Stand-in for the network traffic scheduling library (okhttp3.net.core, outside SDK): keeps the
// app's context, switches and callback; started, it tells the callback whether scheduling is on
// (switch "traffic_schedule_enable", on unless "0"). It shapes no traffic itself.
package okhttp3.net.core;

import android.content.Context;

public class TrafficScheduler implements Runnable {
    private static final TrafficScheduler INSTANCE = new TrafficScheduler();

    /** Hears the scheduler's state. */
    public interface Callback {
        void onStateChanged(boolean enabled);
    }

    public volatile Context context;
    public volatile TrafficConfig config;
    public volatile Callback callback;
    public volatile boolean started;

    public static TrafficScheduler getInstance() {
        return INSTANCE;
    }

    /** Keeps the context, switches and callback; returns the scheduler, which run() starts. */
    public synchronized TrafficScheduler init(Context context, TrafficConfig config, Callback callback) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.config = config;
        this.callback = callback;
        return this;
    }

    @Override
    public synchronized void run() {
        TrafficConfig current = config;
        boolean enabled = current == null || !"0".equals(current.get("traffic_schedule_enable", "1"));
        started = enabled;
        Callback cb = callback;
        if (cb != null) {
            cb.onStateChanged(enabled);
        }
    }
}
