/*
 * Runnable that, when run, re-applies the captured wrapper's web settings by calling
 * initWebSettings on it.
 */
package app.h5.container.internal;

import com.hihonor.hm.h5.container.WebViewWrapper;

import java.util.Set;

public final class ClearCacheTask implements java.lang.Runnable {
    public final WebViewWrapper wrapper;

    public ClearCacheTask(WebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        WebViewWrapper webViewWrapper = this.wrapper;
        // Access static field
        Set plugins = WebViewWrapper.pluginClasses;
        webViewWrapper.initWebSettings();
    }
}
