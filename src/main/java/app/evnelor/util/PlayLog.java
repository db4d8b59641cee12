package app.evnelor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * Trace log of playback, written to the device log under the play's log tag or session once a
 * player has switched it on (enabled).
 */
public class PlayLog {
    private static final String TAG = "PlayLog";

    public static volatile boolean enabled;

    public static void log(String tag, String msg) {
        if (enabled) {
            AdapterForTLog.logi(TextUtils.isEmpty(tag) ? TAG : tag, String.valueOf(msg));
        }
    }

    /** A line of the play session, with the player's state at the time. */
    public static void log(String session, String state, String msg) {
        if (enabled) {
            AdapterForTLog.logi(TextUtils.isEmpty(session) ? TAG : session, "[" + state + "] " + msg);
        }
    }

    /** Marks the log of a failed play (by its error code) for upload; uploads stay on the device. */
    public static void uploadTlog(String errorCode) {
        AdapterForTLog.loge(TAG, "upload requested for error " + errorCode);
    }

    /** The active network as text ("wifi", "mobile-LTE", ...), or "none" without one. */
    public static String getNetworkDescription(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        return TextUtils.isEmpty(info.getSubtypeName()) ? "mobile" : "mobile-" + info.getSubtypeName();
    }
}
