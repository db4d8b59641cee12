/*
 * Ad landing page activity on top of AdActivity that hosts an AdSystemWebViewContainer and fills
 * in its web view hooks: setup, pause, resume, reload, teardown, back handling and title or URL
 * lookup. The container holds the web view, the ad info and a click record. Its reported flag is
 * shared by destroyWebView and onBackPressed, so the click record is reported at most once
 * whichever runs first. The lifecycle, back and title or URL hooks check the container for null
 * before using it.
 */
package com.alimm.xadsdk.click.activity;

import android.view.View;

import ad.click.ui.AdActivity;
import common.analytics.stat.api.impl.helper.AdStatsReporter;
import app.ad.log.AdLog;
import ad.deeplink.handler.DeepLinkHelper;
import app.common.helpers.MiscUtils;

import com.alimm.xadsdk.click.view.AdSystemWebViewContainer;
import com.hihonor.youku.video.R;

import java.util.HashMap;

/**
 * Ad广告 内部webview显示
 */
public class AdSystemWebViewActivity extends AdActivity {
    public AdSystemWebViewContainer container;

    @Override
    public int getLayoutResId(){
        return R.layout.xadclick_layout_activity_system_webview;
    }


    @Override
    public boolean initWebView() {
        // The layout must provide this container; init is called on it directly, and webViewReady
        // is only read after init has run.
        container = (AdSystemWebViewContainer)findViewById(R.id.xadclick_webview_container);
        container.init(url, openInApp);
        // Only a ready web view gets the progress bar, ad info and callback. Otherwise an error is
        // reported, the activity finishes, and false tells the caller that setup failed.
        if (container.webViewReady) {
            container.setProgressBar(progressBar);
            container.setAdvInfo(advInfo);
            container.setWebViewCallback(webViewCallback);
            onWebViewReady();
            return true;
        } else {
            boolean logEnabled = AdLog.enabled;
            AdStatsReporter.reportError(null, "AdSystemWebViewActivity", "webview_init_fail");

            finish();
            return false;
        }
    }


    @Override
    public void pauseWebView() {
        if(container != null && container.webView != null){
            container.webView.onPause();
        }
    }

    @Override
    public void destroyWebView(){
        if (container != null) {
            if (container.webView != null) {
                container.webView.setVisibility(View.GONE);
                container.webView.removeAllViews();
                // Nulling the web view makes the pause, reload, resume and back hooks skip it
                // after teardown.
                container.webView = null;
            }
            DeepLinkHelper.dismissConfirmDialog();
            // Reports the click record with code 0 and type "2" only if back handling has not
            // already done so, then marks it reported.
            if (!container.reported) {
                if (container.clickRecord != null) {
                    container.clickRecord.endTime = System.currentTimeMillis();
                    container.clickRecord.code = 0;
                    container.clickRecord.report(container.advInfo, "2");
                    container.reported = true;
                }
            }
        }
    }

    @Override
    public void reloadWebView() {
        if(container != null && container.webView != null){
            container.webView.reload();
        }
    }

    @Override
    public void resumeWebView() {
        if(container != null ){
            if(container.webView != null) {
                container.webView.onResume();
            }
            if(AdLog.enabled) {
                boolean succeeded = DeepLinkHelper.navSucceeded;
                String scheme = DeepLinkHelper.lastScheme;
            }
            // The static success flag is consumed here, so a successful deep link navigation is
            // reported once, on the first resume after it. Before reporting, extra receives a time
            // computed from now and DeepLinkHelper.lastNavTime under xad_deeplink_time.
            if (DeepLinkHelper.navSucceeded) {
                DeepLinkHelper.navSucceeded = false; //复原
                HashMap<String, String> extra = new HashMap<>(16);
                MiscUtils.putElapsedTime(System.currentTimeMillis(), DeepLinkHelper.lastNavTime, extra, "xad_deeplink_time");
                AdStatsReporter.reportDeepLink(
                        container.advInfo,
                        "1005",
                        container.url,
                        DeepLinkHelper.lastScheme,
                        DeepLinkHelper.navSucceeded,
                        extra
                );
            }
        }

    }

    @Override
    public void onBackPressed() {
        if(container == null){
            return;
        }
        boolean consumed = false;
        // Back first closes a custom view shown in the player container, then steps back in web
        // history. Only when neither applies does it report the click record and let the activity
        // close.
        if (container.playerContainer != null && container.playerContainer.getChildCount() > 0) {
            container.hideCustomView();
            consumed = true;

        } else {
            if (container.webView != null && container.webView.canGoBack()) {
                container.webView.goBack();
                consumed = true;

            } else {
                if (!container.reported) {
                    if (container.clickRecord != null) {
                        container.clickRecord.endTime = System.currentTimeMillis();
                        container.clickRecord.code = 0;
                        container.clickRecord.report(container.advInfo, "2");
                        container.reported = true;
                    }
                }
            }
        }
        if (!consumed) {
            super.onBackPressed();
        }

    }

    @Override
    public String getWebViewTitle() {
        // Returns an empty string when the container is absent.
        return container != null ? container.getTitle() : "";
    }

    @Override
    public String getWebViewUrl() {
        return container != null ? container.getUrl() : "";
    }

}
