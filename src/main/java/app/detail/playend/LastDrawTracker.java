package app.detail.playend;

import android.util.Log;

import java.util.Map;

/**
 * Times the detail page's last draw before its data loads (PUGV pages): the page arms it on
 * entry, and the first report after the page's load time is known sends it once.
 */
public class LastDrawTracker {
    /** Whether a last-draw report is still due. */
    public static volatile boolean enabled;

    public static void setEnabled(Boolean value) {
        enabled = value != null && value;
    }

    /** The page (re)starts draw tracking; false until the page marks a draw. */
    public static void setDrawFlag(Boolean value) {
        setEnabled(value);
    }

    /** Logs the event with the time since the page's last load, and the extra values given. */
    public static void report(String event, String key, Map<String, String> extra) {
        long cost = LoadTiming.lastLoadTime > 0 ? System.currentTimeMillis() - LoadTiming.lastLoadTime : -1L;
        Log.i("LastDrawTracker", event + " " + key + "=" + cost + (extra == null ? "" : " " + extra));
    }
}
