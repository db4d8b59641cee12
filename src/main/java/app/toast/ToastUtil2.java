package app.toast;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import app.context.AppContext;
import app.vip.center.VipNavigator;

/**
 * Small guards and switches of the player pages: a repeat-click guard, the debug tools' switches,
 * and the prompt to buy membership when a free casting trial has ended.
 */
public class ToastUtil2 {

    public static final String TAG = "ToastUtil2";

    private static long lastPassedTime;

    /** True when at least intervalMs passed since the last call that returned true. */
    public static synchronized boolean isIntervalPassed(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastPassedTime != 0 && now - lastPassedTime < intervalMs) {
            return false;
        }
        lastPassedTime = now;
        return true;
    }

    /** A switch set with the debug tools ("debug_switch" preferences), or defValue. */
    public static boolean getSwitch(String key, boolean defValue) {
        Context context = AppContext.getAppContext();
        return context == null ? defValue
                : context.getSharedPreferences("debug_switch", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /** The free casting trial ended: the membership payment page opens. */
    public static void showCashDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            VipNavigator.openPaymentPage(activity, "dlna");
        }
    }

    public static void show(Activity activity) {
        showCashDialog(activity);
    }
}
