package app.base.stats.ad.report.screen;

import android.content.Context;

import app.fold.util.DisplayUtils;

/** Whether a card takes its adapted (wide window) layout. */
public class AdStatsReporter {
    /** The window uses the wide (responsive) layout; see DisplayUtils.isWideScreen. */
    public static boolean isAdaptMode(Context context) {
        return DisplayUtils.isWideScreen(context);
    }
}
