package app.core.action.util;

import android.os.Bundle;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;

/**
 * Extras that go with an action to the page it opens: the tracking data of the click (spm, scm,
 * track info, utparam), so the opened page reports where it was opened from.
 */
public class ActionBundleUtils {

    /** The action's report extend as page extras; empty when the action has none. */
    public static Bundle buildPoliticsBundle(Action action) {
        Bundle bundle = new Bundle();
        ReportExtend report = action == null ? null : action.getReportExtend();
        if (report != null) {
            bundle.putString("spm", report.spm);
            bundle.putString("scm", report.scm);
            bundle.putString("track_info", report.trackInfo);
            bundle.putString("utparam", report.utParam);
        }
        return bundle;
    }
}
