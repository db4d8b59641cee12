package app.main.framework.core.nav;

import android.content.Context;

import app.common.helpers.MiscUtils;

/**
 * Navigation shortcuts of the main framework. openHistory opens the play-history page the toolbar's
 * follow-show icon leads to when its link is exactly the history link.
 */
public class RemoteConfig {
    /** The route of the play-history page. */
    public static final String HISTORY_URL = "youku://usercenter/openHistory";

    public static void openHistory(Context context) {
        MiscUtils.openUrl(context, HISTORY_URL);
    }
}
