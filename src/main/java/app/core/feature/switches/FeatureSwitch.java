package app.core.feature.switches;

import android.app.Activity;
import android.view.View;

import com.ut.mini.UTAnalytics;

import java.util.Map;

/**
 * View and page-tracking switches of the personal page: showing or hiding a view, and the page
 * properties (spm-cnt and the page's own args) it reports while it is shown.
 */
public final class FeatureSwitch {
    /** The spm-cnt the personal page reported last. */
    public static String spmCnt;

    private FeatureSwitch() {
    }

    /** VISIBLE when visible, else GONE. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Reports the page's args as its page properties; nothing without a tracker or args. */
    public static void applyPageArgs(Activity activity, Map<String, String> pageArgs) {
        if (activity == null || pageArgs == null || pageArgs.isEmpty()
                || UTAnalytics.getInstance().getDefaultTracker() == null) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, pageArgs);
    }
}
