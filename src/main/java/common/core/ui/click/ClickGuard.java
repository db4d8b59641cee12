package common.core.ui.click;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Drops repeated taps on the same control: a tap within the window after the last accepted tap of
 * that control counts as a fast click.
 */
public class ClickGuard {

    private static final SparseArray<Long> LAST_CLICK_TIMES = new SparseArray<>();

    /** Whether the tap on the control with this id comes less than windowMs after its last accepted tap. */
    public static synchronized boolean isFastClick(int id, long windowMs) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICK_TIMES.get(id);
        if (last != null && now - last < windowMs) {
            return true;
        }
        LAST_CLICK_TIMES.put(id, now);
        return false;
    }
}
