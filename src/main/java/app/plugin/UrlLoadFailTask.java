/*
 * Handles a failed URL load by logging it and closing the hosting screen.
 */
package app.plugin;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import app.h5.container.internal.H5Logger;

public final class UrlLoadFailTask implements Runnable {
    public final String failedUrl;
    public final WebView webView;

    public UrlLoadFailTask(String url, WebView view) {
        failedUrl = url;
        webView = view;
    }

    @Override
    public final void run() {
        H5Logger.logError("PluginStrategy",
                "URL load fail:" + failedUrl);
        Context context = webView.getContext();
        // Only a context that is an Activity instance gets finished. For any other context the
        // failure is just logged.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
