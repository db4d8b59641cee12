package com.youku.android.dynamicfeature;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Settings of the feature modules' navigation: the urls (without query) that open a module's page
 * without the fast-click check and the install step.
 */
public class AppBundleConfig {
    public static final AppBundleConfig instance = new AppBundleConfig();

    /** Urls exempt from the install step; no module is remote in this build, so none by default. */
    public final Set<String> ignoreUrls = new CopyOnWriteArraySet<>();

    public Set<String> getIgnoreUrl() {
        return ignoreUrls;
    }
}
