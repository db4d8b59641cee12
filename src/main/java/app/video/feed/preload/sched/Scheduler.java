package app.video.feed.preload.sched;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.video.efficient.queue.MainQueue;
import app.video.efficient.queue.turbo.TurboQueue;
import app.video.feed.preload.config.FeedSwitchConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the feed preload tasks: on the main queues when "useMainQueue" is on, else on its own
 * background thread. A task posted under an id (not -1) can be dropped by that id.
 */
public class Scheduler {
    public final Handler handler;
    public DelayPolicy policy;
    public boolean enabled = true;
    /** The ids of the delayed preloads posted and not yet run. */
    public final Map<Integer, Boolean> pendingIds = new ConcurrentHashMap<>();

    public Scheduler() {
        HandlerThread thread = new HandlerThread("feed-preload");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Runs task after delay ms, under id unless id is -1; nothing when disabled. */
    public void post(final Runnable task, int delay, final int id) {
        if (!enabled || task == null) {
            return;
        }
        Runnable run = id == -1 ? task : new Runnable() {
            @Override
            public void run() {
                pendingIds.remove(id);
                task.run();
            }
        };
        if (FeedSwitchConfig.useMainQueue()) {
            if (id == -1) {
                MainQueue.getInstance().post(run, delay);
            } else {
                TurboQueue.getInstance().post(id, run, delay);
            }
            return;
        }
        Message msg = Message.obtain(handler, run);
        msg.what = id;
        handler.sendMessageDelayed(msg, Math.max(0, delay));
    }
}
