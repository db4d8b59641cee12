// Stand-in for the UC web view SDK's extension client (com.uc.webview.export.extension): hears the
// UC core's own events. The stand-in core (the system web view) has no mobile-network media
// warning, so the default answers that no warning was shown.
package com.uc.webview.export.extension;

import android.webkit.ValueCallback;

import com.uc.webview.export.WebView;

public class UCClient {
    public void onWebViewEvent(WebView webView, int eventType, Object data) {
    }

    /** Returns true when the client showed the warning itself and will answer through callback. */
    public boolean showMediaPlayerMobileNetworkWarning(ValueCallback<Boolean> callback) {
        return false;
    }
}
