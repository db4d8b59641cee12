// Stand-in for the Honor ad SDK's entry point (com.hihonor.adsdk.base.HnAds): no ad service exists
// here, so initialising it does nothing and no ad ever loads.
package com.hihonor.adsdk.base;

import android.content.Context;

import com.hihonor.adsdk.base.init.HnAdConfig;

public final class HnAds {
    private static final HnAds INSTANCE = new HnAds();

    public static HnAds get() {
        return INSTANCE;
    }

    private volatile HnAdConfig config;
    private volatile Context context;

    /** Keeps the config and the app context; no ad service is started. */
    public void init(Context context, HnAdConfig config) {
        this.config = config;
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** The app context given to init; before it, the running application (null outside an app). */
    public Context getContext() {
        Context current = context;
        if (current == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    current = (Context) app;
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                current = null;
            }
        }
        return current;
    }

    /** Whether init has been called. */
    public boolean isInitialized() {
        return config != null;
    }

    /** Whether init was given a config with an app id and key. */
    public boolean isSdkConfigSuccess() {
        HnAdConfig cfg = config;
        return cfg != null && cfg.appId != null && !cfg.appId.isEmpty() && cfg.appKey != null && !cfg.appKey.isEmpty();
    }

    /** The config given to init; null before it. */
    public HnAdConfig getCfg() {
        return config;
    }
}
