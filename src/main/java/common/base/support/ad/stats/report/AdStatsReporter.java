package common.base.support.ad.stats.report;

import android.content.Context;

import app.fold.util.DisplayUtils;
import app.pip.state.ResponsiveIntelligence;

/** Whether the theatre cards lay themselves out responsively. */
public class AdStatsReporter {
    /** The device supports responsive layout and it is turned on (see ResponsiveIntelligence). */
    public static boolean isResponsiveMode(Context context) {
        return DisplayUtils.supportsResponsive(context) && ResponsiveIntelligence.isResponsiveMode();
    }
}
