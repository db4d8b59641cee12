package app.detail.delegate;

import app.core.debug.api.config.DebugConfig;

import com.youku.newdetail.receiver.DetailPreloaderProxy;

/**
 * Warms up the detail page (its classes and layouts) once the page data has been dealt with, so
 * the next detail page opens faster. Skipped when preloading is disabled for debugging.
 */
public class PreloadManager {

    public void start() {
        if (DebugConfig.isPreloadDisabled()) {
            return;
        }
        DetailPreloaderProxy.doPreload(DebugConfig.getApplication());
    }
}
