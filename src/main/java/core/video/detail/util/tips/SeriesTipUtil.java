package core.video.detail.util.tips;

import android.app.Activity;

import app.detail.activity.ActivityData2;
import app.detail.switches.DetailIntentParser;
import detail.util.DetailUtil;

/**
 * The episode card's series tip ("this show has more series") is shown at most once a process:
 * shown is set once it appeared, disabled once a page asked for no more tips.
 */
public class SeriesTipUtil {

    public static boolean shown;
    public static boolean disabled;
    /** The helper whose tip is on screen, so a later check can take it down. */
    public static SeriesTipHelper current;

    /** The show id of the detail page of the activity, or null. */
    public static String getShowId(Activity activity) {
        if (activity == null) {
            return null;
        }
        ActivityData2 data = DetailIntentParser.getDetailPageContextService(activity).getActivityData();
        return data == null ? null : DetailUtil.getShowIdFromDetail(data);
    }

    /**
     * Checks the tip on the activity's page: a tip that is showing for another activity, or for
     * one that is finishing, is hidden. A helper passed in becomes the one on screen when it shows.
     */
    public static void checkTips(Activity activity, SeriesTipHelper helper, Runnable onHidden) {
        SeriesTipHelper showing = current;
        if (showing != null && showing.showing
                && (activity == null || showing.activity != activity || activity.isFinishing())) {
            showing.hideRunnable.run();
            current = null;
            if (onHidden != null) {
                onHidden.run();
            }
        }
        if (helper != null && helper.showing) {
            current = helper;
        }
    }
}
