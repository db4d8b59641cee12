/*
 * Times main page loads in a web view and reports how each load ends to a WebViewCallback.
 * onPageStarted clears the error flag and records the start time. A received error, a main-frame
 * HTTP error or an SSL error sets the flag and reports onLoadError, and the following
 * onPageFinished then skips onLoadFinished. The callback can also claim a URL before the bridge
 * base class handles it.
 */
package c.q0.g7.player.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.SystemClock;

import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.youku.xadsdk.ui.webview.AdWVUCWebView;

import app.core.ads.AdConfig;

import web.bridge.core.client.uc.BridgeWebViewClient;

/**
 * WebView的事件客户端。
 */
public class AdWebViewClient extends BridgeWebViewClient {

    public final WebViewCallback listener;
    /**
     * Reset on each page start; it decides whether that page's finish is reported as a success.
     */
    public boolean hasError = false;
    public long loadStartTime;

    public AdWebViewClient(AdWVUCWebView view, Context context, WebViewCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!hasError) {
            long loadFinTime = SystemClock.elapsedRealtime();
            if (listener != null) {
                // Elapsed milliseconds: a start at 1000 and a finish at 1450 gives 450. If no
                // start was seen, loadStartTime is still 0 and the value is the whole uptime.
                listener.onLoadFinished(url, loadFinTime - loadStartTime);
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        hasError = false;
        loadStartTime = SystemClock.elapsedRealtime();
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
        hasError = true;
        // Reports the failing URL and the engine's error code. Unlike the HTTP path, this one does
        // not check for the main frame.
        if (listener != null)
            listener.onLoadError(s1, i);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
                                    WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        try {
            // Only main-frame failures count. A failing sub-resource, such as an image, leaves
            // hasError unset, so the page can still report success.
            if (webResourceRequest.isForMainFrame()) {
                hasError = true;
                if (listener != null) {
                    listener.onLoadError(webResourceRequest.getUrl().toString(), webResourceResponse.getStatusCode());
                }

                if (AdConfig.DEBUG) {
                    webResourceResponse.getStatusCode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The base class decides whether to proceed or cancel; this override only records the
        // failure and reports the page URL with the primary SSL error code.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        hasError = true;
        if (listener != null) {
            listener.onLoadError(webView.getUrl(), sslError.getPrimaryError());
        }

        if (AdConfig.DEBUG) {
            sslError.getPrimaryError();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (listener != null) {
            boolean consume = listener.shouldInterceptUrl(url);
            // True means the callback handled the URL and the web view must not load it; otherwise
            // the bridge base class decides.
            if (consume) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

}
