package app.modules.page.service;

import android.app.Activity;

import app.detail.page.DetailPageConfig;

/** Reaches the detail page's per-activity services. */
public class TLogReporter {

    public static DetailPageConfig getDetailConfig(Activity activity) {
        return DetailPageConfig.of(activity);
    }
}
