package app.core.middleware.api.analytics;

import java.util.Map;

/**
 * The analytics service: control clicks of a page.
 */
public interface AnalyticsProvider {
    void utControlClick(String pageName, String controlName, Map<String, String> params);
}
