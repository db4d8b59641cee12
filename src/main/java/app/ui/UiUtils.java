package app.ui;

import android.os.SystemClock;

import app.core.ui.api.toast.ToastUtil;

/**
 * Small helpers of the cache panel's screens: a guard against double taps, toasts, and the
 * screen width once read.
 */
public class UiUtils {

    /** The screen width in pixels; 0 until a caller reads it. */
    public static int screenWidth;

    private static long lastClickTime;

    /**
     * Whether a tap may be handled: at least interval ms passed since the last handled one.
     */
    public static synchronized boolean checkClickInterval(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static void showToast(int resId) {
        ToastUtil.showToast(resId);
    }
}
