/*
 * Tracks page loads, errors and link navigations for the same ad container. onPageStarted shows
 * the progress bar, and onPageFinished hides it and reports the click record once, guarded by the
 * container's pageLoadFinished flag. Load errors end the load through the container's
 * onPageLoadFinished. Certificate errors are settled through a dialog. Each navigation is first
 * offered to DeepLinkHelper, and a click report is sent while isPaused is false.
 */
package ads.click.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.alimm.xadsdk.click.view.AdWVWebViewContainer;

import ad.deeplink.handler.DeepLinkHelper;
import app.abtest.stats.report.AdStatsReporter;
import app.ad.log.AdLog;
import d.c.b.b0.g_2;

public class AdWebViewClient extends g_2 {

    public final AdWVWebViewContainer container;

    public AdWebViewClient(AdWVWebViewContainer adWebViewLayout, Context context) {
        super(context);
        this.container = adWebViewLayout;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (AdLog.enabled) {
            long current = System.currentTimeMillis();
            long loadStartTime = container.loadStartTime;
        }

        if (container.progressBar != null) {
            container.progressBar.setVisibility(View.GONE);
        }
        // pageLoadFinished allows at most one report per container, so later pages such as
        // redirects finish without reporting again. Before report is called with the container's
        // advInfo and "0", the record gets its end time and code 1.
        if ( !container.pageLoadFinished
                && container.clickRecord!=null ) {
            container.clickRecord.endTime = System.currentTimeMillis();
            container.clickRecord.code = 1;
            container.clickRecord.report(container.advInfo, "0" );
            container.pageLoadFinished = true;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (container.progressBar != null) {
            container.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s2) {
        super.onReceivedError(webView, i, s, s2);
        // Every error passed to this four-argument callback ends the load on the container.
        container.onPageLoadFinished();
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // Only a failing main-frame response ends the load, and errors for subresources such as
        // images or scripts are ignored here.
        if (webResourceRequest.isForMainFrame()) {
            if (AdLog.enabled) {
                webResourceResponse.getStatusCode();
            }
            webResourceResponse.getStatusCode();
            container.onPageLoadFinished();
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, final SslErrorHandler h, SslError error) {
        if (AdLog.enabled) {
            String message = "onReceivedSslError: h = "+h+", error = "+error;
        }
        try {
            // Without a web view or its context no dialog can be built, so the request is
            // cancelled at once.
            Context context = webView != null ? webView.getContext() : null;
            if ( (webView == null)
                    || (context == null)) {
                h.cancel();
                return;
            }

            // let the user decide whether to continue despite the certificate error
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(
                    webView.getContext());
            aBuilder.setMessage("SSL认证失败，是否继续访问？");
            aBuilder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            if (h != null) {
                                h.proceed();
                            }
                        }
                    });
            aBuilder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            if (h != null) {
                                h.cancel();
                            }
                        }
                    });
            aBuilder.create().show();

        } catch (Exception be) {
            // If building or showing the dialog throws, the request is cancelled instead.
            be.printStackTrace();
            if (h != null) {
                h.cancel();
            }
        }

    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
        return super.shouldInterceptRequest(webView, s);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        boolean isUserHit = false;
        // isUserHit becomes true only when a hit-test result exists and
        // DeepLinkHelper.isDeepLinkExpired accepts its type together with the container's
        // loadStartTime.
        WebView.HitTestResult hitRes = view.getHitTestResult();
        if (hitRes != null
                && DeepLinkHelper.isDeepLinkExpired(view.getHitTestResult().getType(), container.loadStartTime)) {
            isUserHit = true;
        }

        // Because of the short-circuit, super.shouldOverrideUrlLoading runs only when openDeepLink
        // returned false. Either true result tells the web view not to load the URL itself.
        boolean openDeeplink = DeepLinkHelper.openDeepLink(view.getContext(), url, isUserHit, container.advInfo, container.schemeConfig);
        boolean callSuper = openDeeplink || super.shouldOverrideUrlLoading(view, url);

        // A user-hit navigation is reported with its URL only while isPaused is false. isPaused is
        // then set, so later navigations are not reported.
        if (!container.isPaused && isUserHit) {
            AdStatsReporter.report(container.advInfo, url, "");
            container.isPaused = true;
        }
        return callSuper;
    }
}
