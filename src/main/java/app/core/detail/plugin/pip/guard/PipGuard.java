package app.core.detail.plugin.pip.guard;

import android.os.SystemClock;

/**
 * Debounce for the picture-in-picture media controls: a control arriving within 500 ms of the
 * previous one is ignored.
 */
public class PipGuard {
    public static long lastControlTime = 0;

    public static synchronized boolean shouldIgnore() {
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastControlTime;
        if (lastControlTime != 0 && interval >= 0 && interval < 500) {
            return true;
        }
        lastControlTime = now;
        return false;
    }
}
