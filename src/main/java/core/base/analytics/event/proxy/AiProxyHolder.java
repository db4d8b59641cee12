package core.base.analytics.event.proxy;

import android.view.View;

import java.util.Map;

import c.q0.u2.api.app.stream.ServiceFacade;

/** Exposure tracking of views: binds the view's tracker with the params (type e.g. "only_exp_tracker"). */
public class AiProxyHolder {

    public static void trackExposure(View view, Map<String, String> params, String trackerType) {
        ServiceFacade.bindAutoTracker(view, params, trackerType);
    }
}
