package app.video.common.util;

import android.app.Activity;
import android.util.Log;

import app.core.device.api.util.DeviceUtils;

/**
 * Small helpers of the web page (WVWebViewActivity): device form, the back-to-home check, debug
 * error notes and toasts.
 */
public class ToastUtil2 {

    /** A tablet (smallest width 600dp and more): full-screen video turns to landscape there. */
    public static boolean isTablet() {
        return DeviceUtils.isTablet();
    }

    /**
     * The page is the only one of its task (opened from a push or another app): leaving it goes to
     * the app's home page instead of back to nothing.
     */
    public static boolean isUserLoggedIn(Activity activity) {
        return activity != null && activity.isTaskRoot();
    }

    /** A page error noted in debug builds: logged and shown as a toast. */
    public static void logError(String message) {
        Log.e("YK_H5_Log", String.valueOf(message));
        app.platform.service.api.ui.ToastUtil2.showToast((CharSequence) message);
    }

    public static void showToast(int resId) {
        app.platform.service.api.ui.ToastUtil2.showToast(resId);
    }
}
