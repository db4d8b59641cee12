/*
 * Loads a remote page by appending the index file name to a base URL.
 */
package app.plugin;

import android.webkit.WebView;

import app.h5.container.internal.H5Logger;

public final class RemoteLoadTask implements Runnable {
    public final String baseUrl;
    public final WebView webView;

    /**
     * 远程页面加载任务
     */
    public RemoteLoadTask(String url, WebView view) {
        baseUrl = url;
        webView = view;
    }

    @Override
    public final void run() {
        H5Logger.logInfo("PluginStrategy",
                "load remote url: " + baseUrl + "/index.html");
        // "/index.html" is always appended, so a base URL that already ends in a slash produces a
        // double slash.
        webView.loadUrl(baseUrl + "/index.html");
    }
}
