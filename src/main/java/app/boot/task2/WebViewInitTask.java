package app.boot.task2;

import android.util.Log;
import android.webkit.WebSettings;

import app.boot.task.BootTask;
import app.context.AppContext;

/**
 * Loads the system WebView once during the delayed start, so the first web page opens faster.
 */
public final class WebViewInitTask extends BootTask {

    public WebViewInitTask() {
        super("WebViewInitTask");
    }

    @Override
    public void run() {
        try {
            WebSettings.getDefaultUserAgent(AppContext.getAppContext());
        } catch (Throwable e) {
            // A device without a usable WebView still starts.
            Log.e("ykBoot", "webview warm-up failed", e);
        }
    }
}
