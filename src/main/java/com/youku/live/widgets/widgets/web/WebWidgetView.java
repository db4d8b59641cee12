/*
 * Hosts a single WebView that fills this frame layout; getWebView creates it on first request and
 * adds it as a child only if it has no parent yet.
 */
package com.youku.live.widgets.widgets.web;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebWidgetView extends FrameLayout {

    public WebView webView;

    public WebWidgetView(Context context) {
        super(context);
    }

    private WebView getWebView() {
        if (this.webView == null) {
            synchronized (this) {
                if (this.webView == null) {
                    this.webView = new WebView(getContext());
                }
            }

            // Runs only when the field was null on entry, so a WebView assigned directly to the
            // public field is never attached here.
            if (this.webView != null && this.webView.getParent() == null) {
                addView(this.webView, new LayoutParams(
                                          LayoutParams.MATCH_PARENT,
                                          LayoutParams.MATCH_PARENT));
            }
        }
        return this.webView;
    }
}
