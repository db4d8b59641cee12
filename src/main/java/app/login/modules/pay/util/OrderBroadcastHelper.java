package app.login.modules.pay.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

import pay.router.VipPayConfig;

/**
 * Which activities are payment pages: those whose simple class name is in the configured
 * pipe-separated list (VipPayConfig.activityNames).
 */
public class OrderBroadcastHelper {

    public static final String TAG = "OrderBroadcastHelper";

    /** One id per process run, so the pay reports of a run can be joined. */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    /** The version of the VIP pay SDK the pay pages are told (as the VIP pages report it). */
    public static String getVipVersion() {
        return "8.1.6";
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    /** Logs a pay page event (e.g. entering the pay page) with its wall-clock time and this run's id. */
    public static void recordPageEvent(String event, long timeMillis) {
        Log.i("YKPay.PageEvent", SESSION_ID + " " + event + " @" + timeMillis);
    }

    /** The given session id, or this run's when it is empty. */
    public static String resolveSessionId(String sessionId) {
        return TextUtils.isEmpty(sessionId) ? getSessionId() : sessionId;
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityUsable(Activity activity) {
        return isActivityAlive(activity);
    }

    /** A non-activity context is usable; an activity only while it is alive. */
    public static boolean isContextUsable(Context context) {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || isActivityAlive((Activity) context);
    }

    public static boolean isNetworkReady(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isPayActivity(Activity activity) {
        if (activity == null || VipPayConfig.activityNames == null) {
            return false;
        }
        String name = activity.getClass().getSimpleName();
        for (String allowed : VipPayConfig.activityNames.split("\\|")) {
            if (allowed.trim().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether pay results go to a weex or H5 cashier page: any usable context (these pages are the
     * ones that start payments through the pay manager).
     */
    public static boolean getWeexOrH5Type(Context context) {
        return isContextUsable(context);
    }

    /** The simple class name of the pay page the user is on, "" when none is known. */
    public static String getFromPage() {
        Activity activity = com.youku.android.paysdk.PayApplication.getInstance().currentActivity;
        return activity == null ? "" : activity.getClass().getSimpleName();
    }
}
