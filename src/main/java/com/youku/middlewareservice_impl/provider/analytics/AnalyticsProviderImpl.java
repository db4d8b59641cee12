package com.youku.middlewareservice_impl.provider.analytics;

import app.core.middleware.api.analytics.AnalyticsProvider;
import common.youku.analytics.StatsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * The middleware's analytics service: control clicks of a page go to the UT tracker.
 */
public class AnalyticsProviderImpl implements AnalyticsProvider {
    @Override
    public void utControlClick(String pageName, String controlName, Map<String, String> params) {
        StatsReporter.controlClick(pageName, controlName, params == null ? null : new HashMap<>(params));
    }
}
