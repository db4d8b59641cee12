package c.q0.g4.util;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Helpers of the personal (person channel) pages: their log lines, all under one tag with the
 * reporting class first, and the window setup the pages share (content drawn under a transparent
 * status bar; the pages pad their own top by the status bar height).
 */
public class PersonalPageUtil {

    public static final String TAG = "PersonalPage";

    public static void log(String tag, String message) {
        Log.d(TAG, tag + " " + message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(TAG, tag + " " + message);
    }

    /** A step of a flow of tag, e.g. ("RecentSee", "update", "real"). */
    public static void logStep(String tag, String step, String message) {
        Log.d(TAG, tag + " [" + step + "] " + message);
    }

    /** A user event (a click) of tag on the named target. */
    public static void logEvent(String tag, String event, String target) {
        Log.i(TAG, tag + " " + event + " " + target);
    }

    /** A line of the named method of tag. */
    public static void logWithMethod(String tag, String method, String message) {
        Log.d(TAG, tag + "." + method + " " + message);
    }

    /** Lets the page draw under a transparent status bar. */
    public static void initPage(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** The person channel's own pages: the same window setup as initPage. */
    public static void initPersonalPage(Activity activity) {
        initPage(activity);
    }
}
