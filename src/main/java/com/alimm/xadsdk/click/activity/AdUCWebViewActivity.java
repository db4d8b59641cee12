/*
 * Hosts an AdWVUCWebViewContainer in an AdActivity and fills in its web view hooks. Unlike the
 * other two activities here, it checks for a missing container during setup and hands teardown
 * wholly to container.destroy(). It also passes activity results to the web view. When back leaves
 * the page, it reports the container's tracker with type "1" against container.bidInfo.
 */
package com.alimm.xadsdk.click.activity;

import android.content.Intent;

import ad.click.ui.AdActivity;
import common.analytics.stat.api.impl.helper.AdStatsReporter;
import app.ad.log.AdLog;
import ad.deeplink.handler.DeepLinkHelper;
import app.common.helpers.MiscUtils;

import com.alimm.xadsdk.click.view.AdWVUCWebViewContainer;
import com.hihonor.youku.video.R;

import java.util.HashMap;

/**
 * Ad广告 内部webview显示
 */
public class AdUCWebViewActivity extends AdActivity {
    public AdWVUCWebViewContainer container;

    @Override
    public int getLayoutResId(){
        return R.layout.xadclick_layout_activity_uc_webview;
    }


    @Override
    public boolean initWebView() {
        container = (AdWVUCWebViewContainer)findViewById(R.id.xadclick_webview_container);
        // If the layout has no container view, setup fails without reporting an error or finishing
        // the activity.
        if(container == null){
            return false;
        }
        container.init(url, openInApp);
        // Only a ready web view is wired up. Otherwise an error is reported, the activity
        // finishes, and false signals the failure.
        if (container.webViewReady) {
            container.setProgressBar(progressBar);
            container.setAdvInfo(advInfo);
            container.setWebViewCallback(webViewCallback);
            onWebViewReady();
            return true;
        } else {
            boolean logEnabled = AdLog.enabled;
            AdStatsReporter.reportError(null, "AdUCWebViewActivity", "webview_init_fail");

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
        if(container != null){
            // Any teardown of the web view and any final report are left to the container.
            container.destroy();
        }

    }

    @Override
    public void reloadWebView() {
        if(container != null && container.webView != null){
            container.webView.reload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(container != null && container.webView != null){
            // Every activity result goes to the web view after the base class has handled it.
            container.webView.onActivityResult(requestCode, resultCode, data);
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
            // The flag is reset before reporting, so only the first resume after a successful deep
            // link reports it; the elapsed time since lastNavTime goes into extra under
            // xad_deeplink_time.
            if (DeepLinkHelper.navSucceeded) {
                DeepLinkHelper.navSucceeded = false; //复原
                HashMap<String, String> extra = new HashMap<>(16);
                MiscUtils.putElapsedTime(System.currentTimeMillis(), DeepLinkHelper.lastNavTime, extra, "xad_deeplink_time");
                AdStatsReporter.reportDeepLink(
                        container.bidInfo,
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
        // Back closes a custom view in the player container first, then tries the web view, and
        // only then reports and lets the activity close.
        if (container.playerContainer != null && container.playerContainer.getChildCount() > 0) {
            container.hideCustomView();
            consumed = true;

        } else {
            // back() returning true counts as handled; false falls through to the report and the
            // normal activity back.
            if (container.webView != null && container.webView.back()) {
                consumed = true;

            } else {
                // The reported flag stops this report from repeating on later back presses.
                if (!container.reported) {
                    if (container.tracker != null) {
                        container.tracker.endTime = System.currentTimeMillis();
                        container.tracker.code = 0;
                        container.tracker.report(container.bidInfo, "1");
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
