package app.media.player.core.stats.tracker;

import android.app.Activity;
import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

/** The live player's UT tracking: page appear/disappear and custom hits on the default tracker. */
public final class UtTracker {
    public static final String TAG = "UtTracker";
    /** Tracking is on (the UT SDK is there). */
    public static boolean enabled = true;
    /** The control argument of the last click hit, carried on by the next ones. */
    public static String lastControlArg;

    private UtTracker() {
    }

    /** A custom hit (event id, args) on the page. */
    public static void sendCustomHit(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        if (!enabled) {
            return;
        }
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(arg1);
        builder.setEventPage(pageName);
        builder.setProperty(UTHitBuilders.UTHitBuilder.FIELD_EVENT_ID, String.valueOf(eventId));
        builder.setProperty(UTHitBuilders.UTHitBuilder.FIELD_ARG2, arg2);
        builder.setProperty(UTHitBuilders.UTHitBuilder.FIELD_ARG3, arg3);
        builder.setProperties(args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /** Reports the page (with its spm) as shown or gone. */
    public static void updatePage(Activity activity, String pageName, String spm, boolean appear, boolean isFragment) {
        if (!enabled || activity == null) {
            return;
        }
        if (appear) {
            if (isFragment) {
                UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity);
                UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageName);
            } else {
                UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity, pageName);
            }
            if (!TextUtils.isEmpty(spm)) {
                Map<String, String> properties = new HashMap<>();
                properties.put("spm-cnt", spm);
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, properties);
            }
        } else {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        }
    }
}
