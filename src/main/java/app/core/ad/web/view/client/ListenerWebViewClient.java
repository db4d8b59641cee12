package app.core.ad.web.view.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import app.main.web.view.page.listener.WebViewListener;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

/**
 * A web view client that tells a listener about the page it loads: a url the listener takes over
 * is not loaded, and load errors and the finished page (with its load time) are reported.
 */
public class ListenerWebViewClient extends WebViewClient {

    private final WebViewListener listener;
    private long pageStartMs;

    /** {@code webView} is the view this client serves, {@code context} its context. */
    public ListenerWebViewClient(WebView webView, Context context, WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return listener != null && listener.onShouldOverrideUrl(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        pageStartMs = SystemClock.elapsedRealtime();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (listener != null) {
            listener.onPageFinished(url, SystemClock.elapsedRealtime() - pageStartMs);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (listener != null) {
            listener.onLoadError(failingUrl, errorCode);
        }
    }
}
