// Stand-in for the UC web view SDK (com.uc.webview.export), backed by the system android.webkit.WebView: hears page loading; by default pages load in the view
// and certificate errors are refused.
package com.uc.webview.export;

import android.graphics.Bitmap;
import android.net.http.SslError;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    /** A response to use instead of loading url; null loads it. */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }
}
