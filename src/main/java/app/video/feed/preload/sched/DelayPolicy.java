package app.video.feed.preload.sched;

import android.app.ActivityManager;
import android.content.Context;

import app.video.feed.preload.config.FeedSwitchConfig;

/**
 * How long a non-auto-play preload waits before it runs: the remote "preload_delay" (ms, 500 by
 * default), doubled on a low-memory device.
 */
public class DelayPolicy {
    private boolean lowRam;
    private int delay;

    public void init(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            lowRam = am != null && am.isLowRamDevice();
        }
        reset();
    }

    /** Reads the delay from the config again. */
    public void reset() {
        int value;
        try {
            value = Integer.parseInt(FeedSwitchConfig.getConfig("preload_delay", "500"));
        } catch (NumberFormatException e) {
            value = 500;
        }
        delay = lowRam ? value * 2 : value;
    }

    public int delayMillis() {
        return delay;
    }
}
