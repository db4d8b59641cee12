package app.evnelor.config.page;

import app.context.AppContext;
import app.popup.dispatch.AppInfo;

import com.alibaba.poplayer.trigger.AConfigManager;

/**
 * Where the layer library stands: the page now shown, its layer configuration, and the page
 * layers' config manager.
 */
public class AppEnvironment {

    /** Log tag of the layer library. */
    public static final String TAG = "AppEnvironment";

    /** The config key the page layers' configs are stored under. */
    public static String configKey = "evnelor_config";

    /** The raw name of the page now shown; null before the first page. */
    public static String curRawPageName;

    public static class PageConfigHolder {
        /** The layer configuration of the page now shown; null when it has none. */
        public static AppInfo pageConfig;
    }

    public static class Holder {
        public static final AppState appState = new AppState();
    }

    /** The page layers' state: their config manager, set when the layer library starts. */
    public static class AppState {
        public AConfigManager configManager;

        /** Reads the page layers' configs again from the manager's adapter. */
        public void refresh() {
            if (configManager != null) {
                configManager.updateCacheConfig(AppContext.appContext != null ? AppContext.appContext : AppContext.context);
            }
        }
    }
}
