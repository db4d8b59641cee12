// Stand-in for the network probe SDK's plug-in base (com.youku.arch.probe.plugins, obfuscated
// member names kept): a probe that runs onProbe() every interval ms (e()) on a shared background
// thread while its notify state (d.a) is not IDLE.
package com.youku.arch.probe.plugins;

import android.os.Handler;
import android.os.HandlerThread;

public abstract class BasePlugin {

    public enum NotiType {
        IDLE,
        ACTIVE
    }

    /** The notify state, guarded by itself. */
    public static class NotiState {
        public volatile NotiType a = NotiType.IDLE;
    }

    private static HandlerThread sThread;

    public final NotiState d = new NotiState();
    public final String tag;
    protected long intervalMs = 5000;
    private Handler handler;
    private final Runnable probeTask = new Runnable() {
        @Override
        public void run() {
            if (isActive()) {
                try {
                    onProbe();
                } finally {
                    schedule();
                }
            }
        }
    };

    protected BasePlugin(String tag) {
        this.tag = tag;
    }

    /** Sets the probe interval, ms. */
    public void e(int intervalMs) {
        if (intervalMs > 0) {
            this.intervalMs = intervalMs;
        }
    }

    public boolean isActive() {
        synchronized (d) {
            return d.a != NotiType.IDLE;
        }
    }

    /** Starts probing (ACTIVE) or stops it (IDLE). */
    public void setActive(boolean active) {
        synchronized (d) {
            d.a = active ? NotiType.ACTIVE : NotiType.IDLE;
        }
        if (active) {
            handler().removeCallbacks(probeTask);
            handler().post(probeTask);
        } else if (handler != null) {
            handler.removeCallbacks(probeTask);
        }
    }

    private void schedule() {
        if (isActive()) {
            handler().postDelayed(probeTask, intervalMs);
        }
    }

    private synchronized Handler handler() {
        if (handler == null) {
            synchronized (BasePlugin.class) {
                if (sThread == null) {
                    sThread = new HandlerThread("net-probe");
                    sThread.start();
                }
            }
            handler = new Handler(sThread.getLooper());
        }
        return handler;
    }

    /** One probe; runs on the probe thread. */
    protected abstract void onProbe();
}
