package app.platform.abtest.api.internal.helper;

import android.content.Context;

import app.fold.util.DisplayUtils;

/** Screen-width check used by the feed cards to pick their wide-screen layout. */
public class AdStatsReporter {
    /** Whether the context's window uses the wide (responsive) layout; see DisplayUtils.isWideScreen. */
    public static boolean isWideScreen(Context context) {
        return DisplayUtils.isWideScreen(context);
    }
}
