package app.core.feed.monitor.report;

import android.util.Log;

import java.util.Map;

/**
 * Error reports of feed playback, by module and code, written to the log.
 */
public class AdUtils2 {

    private static final String TAG = "FeedAdError";

    public static void reportError(String module, String code, String message, Map<String, String> extra) {
        Log.e(TAG, module + " " + code + ": " + message + (extra == null ? "" : " " + extra));
    }
}
