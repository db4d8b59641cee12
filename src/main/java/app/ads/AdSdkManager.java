package app.ads;

import android.app.Application;

import ad.offline.expose.ExposeManager;
import app.ad.trace.DelegatingTraceSink;

import com.alimm.xadsdk.AdSdkConfig;

/**
 * Manager of SDK.
 */
public class AdSdkManager {
    /**
     * 上层使用的application context
     */
    public Application application;
    /**
     * init success or not
     */
    public boolean initialized = false;
    /**
     * SDK config parameters.
     */
    public AdSdkConfig config;
    public DelegatingTraceSink userTracker;
    public ExposeManager exposeManager;

    /**
     * The only instance is SingletonHolder.INSTANCE.
     */
    private AdSdkManager() {
    }

    /**
     * Throws until initialized has been set to true.
     */
    public Application getApplication() {
        if (!initialized) {
            throw new RuntimeException("App should call init() to initialize first.");
        }

        return application;
    }

    /**
     * Only checks that config is set, not the initialized flag.
     */
    public AdSdkConfig getConfig() {
        if (config == null) {
            throw new RuntimeException("App must call init() to set a NonNull config first!");
        }

        return config;
    }

    public ExposeManager getExposeManager() {
        if (!initialized) {
            throw new RuntimeException("App should call init() to initialize first.");
        }

        return exposeManager;
    }

    /**
     * On first call, wraps the config's tracker. config must already be set or this throws.
     */
    public DelegatingTraceSink getUserTracker() {
        if (userTracker == null) {
            userTracker = new DelegatingTraceSink(config.getUserTrackerImpl());
        }

        return userTracker;
    }

    public AdMonitorTracker monitorTracker;

    /** The tracker of the ads' monitor events (impressions, clicks, closes ...). */
    public AdMonitorTracker getTracker() {
        if (monitorTracker == null) {
            monitorTracker = new AdMonitorTracker();
        }
        return monitorTracker;
    }

    /**
     * Requests ads of the type (e.g. 10000, the scene ad positions of a video). No ad server is
     * reached: the callback hears at once that no ad was loaded, so callers use their caches.
     */
    public void request(int type, Object requestInfo, app.ad.request.ResultCallback callback) {
        if (callback != null) {
            callback.onFailed(-1, "no ad loaded for type " + type);
        }
    }

    /**
     * INSTANCE is created on first access, and the JVM's class initialization makes that creation
     * happen once.
     */
    public static class SingletonHolder {
        public static final AdSdkManager INSTANCE = new AdSdkManager();
    }
}
