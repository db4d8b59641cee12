/*
 * Static logging helpers that bracket the caller's tag before the message and log under the fixed
 * tag "AdSdk", plus one shared instance whose report forwards an ad event with its fields to the
 * tracker.
 */
package app.ad.log;

import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;

public class AdLog {

    private static final String TAG = "AdSdk";
    public static boolean enabled;
    /** The same switch under the name some callers read it by. */
    public static boolean isDebug = enabled;

    public static void logInfo(String tag, String msg) {
        MiscUtils.logConcat("[", tag, "] ", msg, TAG);
    }

    public static void log(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable e) {
        // The caller's tag only goes into the message text; the Android log tag here is always
        // "AdSdk".
        Log.e(TAG, MiscUtils.concat("[", tag, "] ", msg), e);
    }

    public static String buildMessage(String tag, String... msg) {
        StringBuilder sb = MiscUtils.newBuilder("[", tag, "] ");
        // Null or empty parts are skipped and the rest are appended without separators, so parts
        // "a", null, "b" add "ab".
        for (String subMsg : msg) {
            if (!TextUtils.isEmpty(subMsg)) {
                sb.append(subMsg);
            }
        }
        return sb.toString();
    }

    private static final AdLog INSTANCE = new AdLog();

    public static AdLog getInstance() {
        return INSTANCE;
    }

    /** Sends an ad event (page, event id, arg) with its fields to the statistics. */
    public void report(String page, String eventId, String arg, java.util.Map<String, String> params) {
        ad.track.UtTracker.getInstance().sendTrace(page, eventId, arg, params);
    }
}
