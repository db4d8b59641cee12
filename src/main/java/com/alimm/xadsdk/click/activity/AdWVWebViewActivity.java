/*
 * Hosts an AdWVWebViewContainer in an AdActivity and fills in its web view hooks for setup, pause,
 * resume, reload, teardown, back handling and title or URL lookup. Teardown and the final back
 * press both use the container's pageLoadFinished flag to guard a single click record report with
 * code 0 and type "0", so whichever runs first reports and the other skips it. Activity results go
 * to handlers in a plugin map reached through the web view, not to the web view itself.
 */
package com.alimm.xadsdk.click.activity;

import android.content.Intent;
import android.view.View;

import ad.click.ui.AdActivity;
import common.analytics.stat.api.impl.helper.AdStatsReporter;
import app.ad.log.AdLog;
import ad.deeplink.handler.DeepLinkHelper;
import app.common.helpers.MiscUtils;

import com.alimm.xadsdk.click.view.AdWVWebViewContainer;
import com.hihonor.youku.video.R;

import hybrid.core.bridge.plugin.ActivityResultHandler;

import java.util.HashMap;

/**
 * Ad广告 内部webview显示
 */
public class AdWVWebViewActivity extends AdActivity {
    public AdWVWebViewContainer container;

    @Override
    public int getLayoutResId(){
        return R.layout.xadclick_layout_activity_wv_webview;
    }


    @Override
    public boolean initWebView() {
        // The layout must provide this container; init is called on it without a null check.
        container = (AdWVWebViewContainer)findViewById(R.id.xadclick_webview_container);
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
            AdStatsReporter.reportError(null, "AdWVWebViewActivity", "webview_init_fail");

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
            // pageLoadFinished serves here as the once-only guard for the click record report and
            // is set right after reporting.
            if (!container.pageLoadFinished) {
                if (container.clickRecord != null) {
                    container.clickRecord.endTime = System.currentTimeMillis();
                    container.clickRecord.code = 0;
                    container.clickRecord.report(container.advInfo, "0");
                    container.pageLoadFinished = true;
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(container != null && container.webView != null){
            // Each value in the plugin map that implements ActivityResultHandler receives the
            // result and the others are skipped; nothing is passed on when the holder is null.
            d.c.b.p.s_2 plugins = container.webView.z;
            if(plugins != null){
                for (Object plugin : plugins.plugins.values()) {
                    if (plugin instanceof ActivityResultHandler) {
                        ((ActivityResultHandler) plugin).onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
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
            // The static success flag is reset before reporting, so one successful deep link
            // yields one report on the next resume; extra gets the time since lastNavTime under
            // xad_deeplink_time.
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
        // Back closes a custom view in the player container first, then tries web history, and
        // only then reports the click record and lets the activity close.
        if (container.playerContainer != null && container.playerContainer.getChildCount() > 0) {
            container.hideCustomView();
            consumed = true;

        } else {
            if (container.webView != null && container.webView.back()) {
                consumed = true;

            } else {
                // The same guard as in destroyWebView, so a report made here is not repeated at
                // teardown.
                if (!container.pageLoadFinished) {
                    if (container.clickRecord != null) {
                        container.clickRecord.endTime = System.currentTimeMillis();
                        container.clickRecord.code = 0;
                        container.clickRecord.report(container.advInfo, "0");
                        container.pageLoadFinished = true;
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
