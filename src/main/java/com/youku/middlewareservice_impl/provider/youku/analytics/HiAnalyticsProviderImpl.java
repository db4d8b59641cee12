/*
 * Forwards analytics calls to HiAnalyticsService.instance: onEvent to track, onStreamEvent to
 * trackStream and onReport to flush. It records the push-launch flag in a static field of
 * Hi12022Event.
 */
package com.youku.middlewareservice_impl.provider.youku.analytics;

import app.login.analytics.report.HiAnalyticsService;
import c.q0.u2.api.app.stream.StreamEventTracker;

import com.youku.analytics.honour.Hi12022Event;

import java.util.Map;

public class HiAnalyticsProviderImpl implements StreamEventTracker {

    public void onEvent(String pageName, String arg1, String arg2, Map<String, String> map) {
        HiAnalyticsService.instance.track(pageName, arg1, arg2, map);
    }

    public void onReport() {
        HiAnalyticsService.instance.flush();
    }

    @Override
    public void onStreamEvent(String pageName, String arg1, String arg2, Map<String, String> map) {
        HiAnalyticsService.instance.trackStream(pageName, arg1, arg2, map);
    }

    @Override
    public void setFromPush(boolean fromPush) {
        Hi12022Event.launchedByPush = fromPush;
    }
}
