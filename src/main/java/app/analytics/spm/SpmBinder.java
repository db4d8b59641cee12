package app.analytics.spm;

import android.view.View;

import com.youku.arch.v2.view.AbsPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Tags a view with its spm, so its exposure and clicks are tracked under it.
 */
public class SpmBinder {

    public static void bindSpm(View view, String spm) {
        Map<String, String> params = new HashMap<>();
        params.put("spm", spm);
        AbsPresenter.bindAutoTracker(view, params, "all_tracker");
    }
}
