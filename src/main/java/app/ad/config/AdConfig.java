package app.ad.config;

import android.app.Application;

import app.context.AppContext;

/**
 * Process-wide ad SDK settings; the application comes from AppContext, looked up once if unset.
 */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    /** Where ad monitoring reports and request headers go: the UT analytics sender. */
    private final ad.monitor.DelegatingMonitor dependencies = new ad.monitor.DelegatingMonitor(ad.analytics.UtAnalyticsSender.getInstance());

    public ad.monitor.DelegatingMonitor getDependencies() {
        return dependencies;
    }

    public Application getApplication() {
        if (AppContext.application == null) {
            AppContext.initApplication();
        }
        return AppContext.application;
    }
}
