/*
 * Reports whether a UC WebView page loaded for one pop config item. Network and SSL error
 * callbacks set hasError and send an error code to PopMonitor. onPageFinished reports success only
 * while hasError is still false, so suppressing that report depends on an error callback having
 * run before the finish callback. Every callback calls super first and wraps its own reporting in
 * try/catch, so reporting failures are logged rather than thrown.
 */
package app.evnelor.webview;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;

import app.common.helpers.MiscUtils;
import app.evnelor.util.EvneLorUtils;
import app.evnelor.util2.PopMonitor;
import app.util.LogUtils;

import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;

import d.c.b.l.g.p_2;

public class EvneLorUcWebViewClient extends p_2 {
    /**
     * Both error callbacks set this and nothing in this class clears it, so after one error this
     * client sends no further success reports.
     */
    public boolean hasError = false;
    public final BaseConfigItem configItem;

    public EvneLorUcWebViewClient(Context context, BaseConfigItem configItem) {
        super(context);
        this.configItem = configItem;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The outer catch also covers a null configItem. The inner catch keeps a failed success
        // report apart and logs it under its own key.
        try {
            if (!hasError) {
                PopMonitor.getInstance();
                String entityId = configItem.entityId;
                try {
                    EvneLorUtils.reportCustomLoadResult(true, "", configItem);
                } catch (Exception e) {
                    EvneLorUtils.logKvError("PopMonitor.onCustomLoad.fail", e);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(false, "EvnelorUCWebViewClient.finish.fail", e);
        }
    }
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        try {
            // An errorCode of -2 is reported as the code "-2".
            String code = String.valueOf(errorCode);
            hasError = true;
            PopMonitor.getInstance().onCustomLoadError(configItem, code, description, failingUrl);
        } catch (Exception e) {
            LogUtils.logException(false, "EvnelorUCWebViewClient.recrivedErr.fail", e);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        try {
            // A primary SSL error of 3 gives "ssl.3". The URL reported is the view's current one,
            // which need not be the request that failed.
            String code = "ssl." + error.getPrimaryError();
            String url = view.getUrl();
            hasError = true;
            PopMonitor.getInstance().onCustomLoadError(configItem, code, "ssl", url);
        } catch (Exception e) {
            LogUtils.logException(false, "EvnelorUCWebViewClient.sslErr.fail", e);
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
            LogUtils.logException(false, MiscUtils.newStringBuilder("EvnelorUCWebViewClient.shouldOverrideUrlLoading.error.").append(th.toString()).toString(), th);
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
