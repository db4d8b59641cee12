// Stand-in for the UC web view SDK (com.uc.webview.export), backed by the system android.webkit.WebView: answers a certificate error.
package com.uc.webview.export;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void cancel() {
        handler.cancel();
    }

    public void proceed() {
        handler.proceed();
    }
}
