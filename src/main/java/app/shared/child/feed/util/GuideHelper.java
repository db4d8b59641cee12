package app.shared.child.feed.util;

import android.app.Activity;

import com.youku.arch.v2.core.IContext;

/**
 * Child-feed guide page helpers.
 */
public class GuideHelper {

    /** Closes the guide page the context belongs to by finishing its activity. */
    public static void closeGuide(IContext pageContext) {
        if (pageContext == null) {
            return;
        }
        Activity activity = pageContext.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
