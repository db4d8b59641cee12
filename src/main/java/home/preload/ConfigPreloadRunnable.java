/*
 * Warms the home component configuration from one bundled raw resource: first the view-type config
 * is loaded, then the component config cache is filled for the same URI using the application from
 * DebugConfig.
 */
package home.preload;

import app.core.debug.api.config.DebugConfig;
import component.cache.ComponentConfigCache;
import app.core.arch.page.view.ViewTypeSupport;

public final class ConfigPreloadRunnable implements Runnable {
    @Override
    public void run() {
        ViewTypeSupport.loadConfig("android.resource://nodepage/raw/home_comp_config_for_jssp");
        ComponentConfigCache.getInstance().getComponentsByType(DebugConfig.getApplication(), "android.resource://nodepage/raw/home_comp_config_for_jssp");
    }
}
