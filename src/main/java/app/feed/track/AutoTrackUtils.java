package app.feed.track;

import android.view.View;

import com.youku.arch.v2.view.AbsPresenter;

import java.util.Map;

/**
 * Binds auto-tracking parameters to a view: exposure only, clicks only, or both.
 */
public class AutoTrackUtils {

    public static void trackViewExposureOnly(View view, Map<String, String> params) {
        AbsPresenter.bindAutoTracker(view, params, "only_exp_tracker");
    }

    public static void trackViewClickOnly(View view, Map<String, String> params) {
        AbsPresenter.bindAutoTracker(view, params, "only_click_tracker");
    }

    public static void trackView(View view, Map<String, String> params) {
        AbsPresenter.bindAutoTracker(view, params, "all_tracker");
    }
}
