/*
 * Android WebView counterpart of the UC client, reporting the page load outcome for one pop config
 * item. HTTP, SSL and network error callbacks set hasError, and onPageFinished sends a success
 * result only if none of them has. Network errors go to EvneLorUtils.reportCustomLoadResult with
 * the description. HTTP and SSL errors go to PopMonitor.onCustomLoadError with a prefixed code.
 * Each callback calls super first and logs, rather than throws, any failure in its own reporting.
 */
package app.evnelor.webview;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.common.helpers.MiscUtils;
import app.evnelor.util.EvneLorUtils;
import app.evnelor.util2.PopMonitor;
import app.util.LogUtils;

import com.alibaba.poplayer.trigger.BaseConfigItem;

import d.c.b.b0.g_2;

public class EvneLorWebViewClient extends g_2 {
    public final BaseConfigItem configItem;
    /**
     * Reset in the constructor and set only by the three error callbacks, so nothing here clears
     * it between page loads.
     */
    public boolean hasError = false;
    
    public EvneLorWebViewClient(Context context, BaseConfigItem configItem) {
        super(context);
        this.configItem = configItem;
        this.hasError = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            if (!this.hasError) {
                PopMonitor.getInstance();
                String entityId = this.configItem.entityId;
                try {
                    EvneLorUtils.reportCustomLoadResult(true, "", this.configItem);
                } catch (Exception e1) {
                    EvneLorUtils.logKvError("PopMonitor.onCustomLoad.fail", e1);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(false, "EvnelorWebViewClient.finish.fail", e);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        try {
            // -8 and -11 are WebViewClient.ERROR_TIMEOUT and ERROR_FAILED_SSL_HANDSHAKE.
            if (-8 == errorCode || -11 == errorCode) {
                System.getProperty("http.proxyHost");
            }
            String entityId = this.configItem.entityId;
            String code = String.valueOf(errorCode);

            this.hasError = true;
            PopMonitor.getInstance();
            String itemEntityId = this.configItem.entityId;
            try {
                // Network errors are reported with the description as the result text, not with
                // the numeric code.
                EvneLorUtils.reportCustomLoadResult(false, description, this.configItem);
            } catch (Exception e1) {
                EvneLorUtils.logKvError("PopMonitor.onCustomLoadError.fail", e1);
            }
        } catch (Exception e) {
            LogUtils.logException(false, "EvnelorWebViewClient.recrivedErr.fail", e);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // WebView also calls this for failing subresources, so one missing image or script sets
        // hasError and suppresses the success report.
        super.onReceivedHttpError(view, request, errorResponse);
        try {
            String entityId = this.configItem.entityId;
            // A 404 response gives the code "http.404", sent with the description "http" and the
            // view's current URL.
            String code = "http." + errorResponse.getStatusCode();
            String url = view.getUrl();
            this.hasError = true;
            PopMonitor.getInstance().onCustomLoadError(this.configItem, code, "http", url);
        } catch (Exception e) {
            LogUtils.logException(false, "EvnelorWebViewClient.sslErr.fail", e);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        try {
            String entityId = this.configItem.entityId;
            String code = "ssl." + error.getPrimaryError();
            String url = view.getUrl();
            this.hasError = true;

            PopMonitor.getInstance().onCustomLoadError(this.configItem, code, "ssl", url);
        } catch (Exception e) {
            LogUtils.logException(false, "EvnelorWebViewClient.sslErr.fail", e);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            if (!(webView.getContext() instanceof Activity)) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
            return super.shouldOverrideUrlLoading(webView, url);
        } catch (Throwable th) {
            // Any Throwable is logged with its text appended to the key, and then the base class
            // is asked again.
            LogUtils.logException(false, MiscUtils.newStringBuilder("EvnelorWebViewClient.shouldOverrideUrlLoading.error.").append(th.toString()).toString(), th);
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
