/*
 * Web view load callback for one AdDetailView, timed from the moment its load began.
 */
package fenmenix.detail;

import android.os.SystemClock;

import java.util.HashMap;

import app.core.ads.AdConfig;
import ad.track.AdTracker;
import c.q0.g7.player.webview.WebViewCallback;

public class DetailWebViewCallback implements WebViewCallback {
    public final AdDetailView owner;

    /// 广告加载网页资源开始时间
    public final long startTime;

    public DetailWebViewCallback(AdDetailView owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    /// 广告加载网页资源成功时回调
    @Override
    public void onLoadFinished(String url, long success) {
        boolean debug = AdConfig.debug;

        /// 广告资源加载上报
        HashMap<String, String> params = new HashMap<>(16);
        // Success is reported with result 1 and empty params before the view is shown; errors go
        // through reportError with result -1.
        AdTracker.reportWebviewForward(owner.bidInfo, url, SystemClock.elapsedRealtime() - startTime, 0L, 1, "FenmeNixDetailActivity", params);
        owner.showView();
    }

    /// 广告加载网页资源失败时回调
    @Override
    public void onLoadError(String url, int errorCode) {
        owner.reportError(url, errorCode, startTime);
    }

    @Override
    public boolean shouldInterceptUrl(String s) {
        // No URL is ever intercepted.
        return false;
    }
}
