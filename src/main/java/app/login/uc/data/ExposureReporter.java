package app.login.uc.data;

import android.view.View;

import com.youku.android.ykgodviewtracker.YKTrackerManager;

import java.util.Map;

/** Exposure reports of the user-center views (sent when the view is shown). */
public class ExposureReporter {
    public static final String MODULE = "UCENTER_ONLY_EXP_TRACKER";

    public static void reportExposure(View view, Map<String, String> params) {
        if (view == null) {
            return;
        }
        YKTrackerManager.Holder.INSTANCE.bindExposure(view, "", params, MODULE);
    }

    /** Binds the view's exposure report (sent when the view is shown). */
    public static void bindExposure(View view, Map<String, String> params) {
        reportExposure(view, params);
    }
}
