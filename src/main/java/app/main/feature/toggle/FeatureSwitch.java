package app.main.feature.toggle;

import com.alibaba.fastjson.JSONObject;

/** Feature switches and control exposure of the personal page's avatar preview. */
public final class FeatureSwitch {

    private FeatureSwitch() {
    }

    public static boolean isEnabled(String feature) {
        return app.core.middleware.service.feature.FeatureSwitch.isEnabled(feature);
    }

    /** Reports the exposure (2201) of a control from its tracking values. */
    public static void trackExposure(JSONObject params) {
        app.core.analytics.event.FeatureSwitch.report(params);
    }
}
