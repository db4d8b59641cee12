/*
 * Loads a local page into a WebView by building a file URL from the path, after turning on file
 * and content access.
 */
package app.plugin;

import android.webkit.WebView;

import app.h5.container.internal.H5Logger;

public final class LocalLoadTask implements Runnable {
    public final String basePath;
    public final WebView webView;

    /**
     * 本地页面加载任务
     */
    public LocalLoadTask(WebView view, String path) {
        webView = view;
        basePath = path;
    }

    @Override
    public final void run() {
        // File access is turned on first, so the file URL load that follows is allowed.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        H5Logger.logInfo("PluginStrategy",
                "load local url: file://" + basePath);
        webView.loadUrl("file://" + basePath);
    }
}
