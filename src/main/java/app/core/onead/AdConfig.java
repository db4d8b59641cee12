package app.core.onead;

import android.app.Application;

import java.util.Map;

import ad.expose.OneAdExposeManager;
import app.core.analytics.UtReporter;

import com.youku.oneadsdk.AdSdkConfig;

/**
 * Settings of the one-ad SDK; its tracker sends user-tracking events.
 */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();
    private final Tracker tracker = new Tracker();

    /** Set by the SDK's initialisation, together with the three fields below. */
    public boolean hasInit;
    public Application appContext;
    public AdSdkConfig config;
    public OneAdExposeManager exposeManager;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public Application getContext() {
        return appContext;
    }

    /** Throws until the SDK has set its config. */
    public AdSdkConfig getConfig() {
        if (config == null) {
            throw new RuntimeException("App must call init() to set a NonNull config first!");
        }
        return config;
    }

    /** Throws until the SDK has been initialised. */
    public OneAdExposeManager getExposeManager() {
        if (!hasInit) {
            throw new RuntimeException("App should call init() to initialize first.");
        }
        return exposeManager;
    }

    public static class Tracker {
        public void track(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> params) {
            UtReporter.send(pageName, eventId, arg1, arg2, arg3, params);
        }

        /** An ad SDK event (e.g. a tips click), sent as a 19999 "xad_event" hit. */
        public void sendEvent(String event, Map<String, String> params) {
            track("xad_event", 19999, event, "", "", params);
        }
    }
}
