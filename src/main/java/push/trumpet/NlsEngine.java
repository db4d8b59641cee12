package push.trumpet;

import android.view.View;

import webview.core.event.WebViewCallback;

/**
 * Events of the live trumpet's web page: "close" hides the trumpet, "loadFail" shows the image
 * trumpet instead of the page.
 */
public class NlsEngine implements WebViewCallback {
    public final TrumpetManager manager;
    public final View trumpetView;

    public NlsEngine(TrumpetManager manager, View trumpetView) {
        this.manager = manager;
        this.trumpetView = trumpetView;
    }

    @Override
    public void onEvent(String event, String data) {
        if ("close".equals(event)) {
            manager.hideTrumpet(false, false);
        } else if ("loadFail".equals(event)) {
            manager.showImageFallback(trumpetView);
        }
    }
}
