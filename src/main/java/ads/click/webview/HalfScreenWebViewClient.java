/*
 * Tracks load timing, errors and navigations for the half-screen ad container. When a page with
 * the container's own URL starts, pendingTime is cleared to -1, and the next onPageFinished stamps
 * it with the current time. That stamp is the time reference handed to DeepLinkHelper when links
 * are followed. Page finish also notifies a fragment load listener and reports the tracker once.
 * Errors go to the container's onLoadError with a code, and every SSL error is cancelled.
 */
package ads.click.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;

import com.alimm.xadsdk.click.view.AdWVUCWebViewContainer;
import com.alimm.xadsdk.click.view.HalfScreenAdWVUCWebView;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.youku.xadsdk.ui.webview.HalfScreenWebViewFragment;

import ad.deeplink.handler.DeepLinkHelper;
import app.ad.log.AdLog;
import app.abtest.stats.report.AdStatsReporter;
import d.c.b.l.g.p_2;

public class HalfScreenWebViewClient extends p_2 {

    public final AdWVUCWebViewContainer container;

    public HalfScreenWebViewClient(AdWVUCWebViewContainer adWVUCWebViewContainer, Context context) {
        super(context);
        this.container = adWVUCWebViewContainer;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        // Only a cleared value is replaced, so the stamp keeps the first finish after the
        // container URL started. For example, the start sets -1, a finish at time 5000 stores
        // 5000, and later finishes leave 5000 in place.
        if ( (container.pendingTime == -1L) ) {
            container.pendingTime = System.currentTimeMillis();
            if (AdLog.enabled) {
                long pendingTime = container.pendingTime;
            }
        }

        // instanceof is false for null, so a missing load callback is skipped without a separate
        // null check.
        if (container.loadCallback instanceof HalfScreenWebViewFragment.LoadListener) {
            ((HalfScreenWebViewFragment.LoadListener)container.loadCallback).onPageFinish();
        }

        if (container.progressBar != null) {
            container.progressBar.setVisibility(View.GONE);
        }

        // reported limits the tracker report to once per container. The report carries the end
        // time, code 1, the container's bidInfo and "1".
        if ( !container.reported
            && container.tracker != null ) {
            container.tracker.endTime = System.currentTimeMillis();
            container.tracker.code = 1;
            container.tracker.report( container.bidInfo, "1");
            container.reported = true;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        // TextUtils.equals treats two nulls as equal, so a null start URL matches a null container
        // URL. Any other page leaves pendingTime alone.
        if (TextUtils.equals(s,container.url)) {
            container.pendingTime = -1L;
        }
        if (container.progressBar!=null) {
            container.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s2) {
        super.onReceivedError(webView, i, s, s2);
        // The raw error code from this callback is passed on to the container.
        container.onLoadError(i);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // Only main-frame failures count here, and the HTTP status code is passed on as the error.
        if (webResourceRequest.isForMainFrame()) {
            if (AdLog.enabled) {
                webResourceResponse.getStatusCode();
            }
            container.onLoadError(webResourceResponse.getStatusCode());
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (AdLog.enabled) {
            String message = "onReceivedSslError: handler = "+sslErrorHandler+", error = "+sslError;
        }
        // Every certificate error is cancelled without asking, unlike AdWebViewClient, which shows
        // a dialog.
        sslErrorHandler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
        return super.shouldInterceptRequest(webView, s);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Without a view there is no hit test or context, so returning false leaves the load to
        // the web view.
        if (view == null) {
            return false;
        }

        boolean isUserHit = false;
        // On a HalfScreenAdWVUCWebView the navigation also needs the webViewClicked flag set.
        // Other views rely on the hit test and pendingTime alone.
        if (view instanceof HalfScreenAdWVUCWebView) {
            if (view.getHitTestResult() != null
                    && ((HalfScreenAdWVUCWebView) view).webViewClicked
                    && DeepLinkHelper.isDeepLinkExpired(view.getHitTestResult().getType(), container.pendingTime)) {
                isUserHit = true;
            }
        } else if (view.getHitTestResult() != null
                && DeepLinkHelper.isDeepLinkExpired(view.getHitTestResult().getType(), container.pendingTime)) {
            isUserHit = true;
        }

        if (AdLog.enabled) {
            String message = "手动点击跳转 isUserHit= " + isUserHit +
                    "shouldOverrideUrlLoading: , AdWebNavHelper.isUserHit = " + DeepLinkHelper.isDeepLinkExpired(view.getHitTestResult().getType(), container.pendingTime) +
                    ", view.getHitTestResult() = " + view.getHitTestResult();
        }

        boolean openDeeplink = DeepLinkHelper.openDeepLink(view.getContext(), url, isUserHit, container.bidInfo, container.schemeConfig);
        // super runs only when openDeepLink returned false.
        boolean callSuper = openDeeplink || super.shouldOverrideUrlLoading(view, url);

        // A user-hit navigation is reported only while isLoading is false, and isLoading is then
        // set so later ones are not reported.
        if (!container.isLoading && isUserHit) {
            AdStatsReporter.report(container.bidInfo, url, "");
            container.isLoading = true;
        }
        // After a deep link opens, the flag is cleared, so later navigations on this view are not
        // user hits until the flag is set again.
        if (view instanceof HalfScreenAdWVUCWebView
                && ((HalfScreenAdWVUCWebView) view).webViewClicked
                && openDeeplink) {
            ((HalfScreenAdWVUCWebView) view).setWebViewClicked(false);
        }
        return callSuper;
    }

}
