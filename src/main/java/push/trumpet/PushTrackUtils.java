package push.trumpet;

import android.app.Activity;
import android.util.Log;

import app.framework.activity.ActivityProvider;
import app.stats.StatsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the in-app push (trumpet) on its way to the screen: each step ("onreceive", ...),
 * the state it ended in (shown, pending, dropped, fallback, error), and its spm.
 */
public class PushTrackUtils {
    private static final String TAG = "PushTrack";
    private static final String PAGE = "page_extend";

    /** Seconds between two trumpets: a trumpet right after another waits the rest of this time. */
    public static int delaySeconds = 5;

    public static void trackShown(String channel, String mid, String style) {
        report("pushShown", mid, style, "channel", channel);
    }

    public static void trackError(String mid, String error, String style) {
        report("pushError", mid, style, "error", error);
    }

    public static void trackStep(String mid, String step, String style) {
        report("pushStep", mid, style, "step", step);
    }

    /** The page or state (background, ...) in which the trumpet was held or shown. */
    public static void trackState(String mid, String state, String style) {
        report("pushState", mid, style, "state", state);
    }

    /** The trumpet waits for a page it may show on (extra: the pages it waits for). */
    public static void trackPending(String pushId, String extra) {
        report("pushPending", pushId, null, "extra", extra);
    }

    /** The trumpet was dropped (no page to show on, app in background). */
    public static void trackDrop(String pushId) {
        report("pushDrop", pushId, null, null, null);
    }

    /** The trumpet's own view could not show; it fell back to the plain one. */
    public static void trackFallback(String pushId) {
        report("pushFallback", pushId, null, null, null);
    }

    public static void logStep(String step) {
        Log.d(TAG, step);
    }

    /** Adds the trumpet's type ("trumpetType") to the tracking params. */
    public static void appendTrumpetType(Map<String, String> params, String type) {
        if (params != null && type != null) {
            params.put("trumpetType", type);
        }
    }

    /** The spm of a trumpet: the trumpet position of the push page, ending with the message id. */
    public static String buildSpm(String mid) {
        return "a2hez.20802117.trumpet." + (mid == null ? "" : mid);
    }

    /** The scm of a trumpet: its delivery (crm scm when set, else push id) and style. */
    public static String buildScm(MaterialResult bean) {
        if (bean == null) {
            return "";
        }
        String source = bean.crmScm != null && !bean.crmScm.isEmpty() ? bean.crmScm : bean.pushId;
        return "20140719.push.trumpet." + source + "." + bean.style;
    }

    /** The class name of the activity in front, "" when none. */
    public static String getCurrentPage() {
        Activity activity = ActivityProvider.getTopActivity();
        return activity == null ? "" : activity.getClass().getName();
    }

    private static void report(String event, String id, String style, String key, String value) {
        HashMap<String, String> args = new HashMap<>();
        args.put("id", id);
        if (style != null) {
            args.put("style", style);
        }
        if (key != null) {
            args.put(key, value);
        }
        Log.d(TAG, event + " " + args);
        StatsReporter.report(PAGE, 19999, event, id, "", args);
    }
}
