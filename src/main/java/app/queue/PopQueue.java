/*
 * Holds layers that tryOpen parked while the queue was enabled and ready, and releases them when a
 * broadcast reaches FlushReceiver. After a remotely configured delay, ready turns false and every
 * pending layer is passed to tryOpen again in sorted order. Because ready is false by then, those
 * layers go past tryOpen's queue branch instead of being parked again.
 */
package app.queue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.taobao.orange.OrangeConfigImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brivorix.layer.BrivoRixLayerInfo;

/**
 * 抽屉拉齐1s后同时弹层
 */
public class PopQueue {
    public List<BrivoRixLayerInfo> pending = new ArrayList<BrivoRixLayerInfo>();
    /**
     * Only true until the first flush runs; nothing here sets it back, so later broadcasts do
     * nothing.
     */
    public boolean ready = true;
    public BroadcastReceiver receiver;

    /**
     * Falls back to 1000 ms when the remote value is missing or not an integer; for example, "abc"
     * makes parseInt throw and yields 1000.
     */
    public int getDelayTime() {
        int delay = 1000;
        try {
            String delayTime = OrangeConfigImpl.a.a("youku_evnelor_config_switch",
                "pop_queue_delay_time", "1000");
            delay = Integer.parseInt(delayTime);
        } catch (Exception e) {
            e.printStackTrace();
            delay = 1000;
        }
        return delay;
    }

    /**
     * Enabled only when the switch value is exactly "1", which is also its default.
     */
    public boolean isQueueEnabled() {

        return "1".equals(OrangeConfigImpl.a.a("youku_evnelor_config_switch",
            "is_open_pop_queue", "1"));
    }

    public class FlushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ready) {
                int delay = getDelayTime();
                // new Handler() binds to the looper of the thread running onReceive.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Cleared before the layers are passed on, so tryOpen dispatches them
                            // instead of queuing them again.
                            ready = false;
                            if (pending.size() > 0) {
                                // Open order follows BrivoRixLayerInfo's natural ordering.
                                Collections.sort(pending);
                                for(BrivoRixLayerInfo info : pending) {
                                    BrivoRix.getInstance().tryOpen(info);
                                }
                                // Runs only after every layer has been passed on; if tryOpen
                                // throws midway, the loop stops and the list keeps all its
                                // entries.
                                pending.clear();
                            }
                        } catch (Exception e) {
                            String message = "PopQueue,exception: " + e.getStackTrace();
                            e.printStackTrace();
                        }
                    }
                }, delay);
            }
        }
    }
}
