/*
 * Hosts an ad web view as a full-size child. showWebView registers the JS bridges, creates an
 * AdWVUCWebView, adds it with -1 (match parent) for both sizes, keeps it in webView and then
 * configures it. The settings match AdWVUCWebView.initWebView, except that scrolling and scroll
 * bars are always off here.
 */
package com.youku.xadsdk.ui.webview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ad.log.AdLog;
import app.ad.util2.AdHelper;
import app.base.stats.ad.info.helper.AdStatsReporter;
import c.q0.g7.player.webview.ViewGroupCallback;

import com.uc.webview.export.WebSettings;

public class FloatWebViewContainer extends FrameLayout {

    /**
     * Holds the view from the latest showWebView call; each call adds another child, so earlier
     * ones stay in the layout.
     */
    public ViewGroupCallback webView;

    public FloatWebViewContainer(Context context) {
        super(context);
    }

    public FloatWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWebView() {
        try {
            AdHelper.registerJsBridges();

            AdWVUCWebView adWebView = new AdWVUCWebView(getContext());
            addView(adWebView, -1, -1);
            webView = adWebView;

            // Settings are applied only after the view is in the layout; if an earlier step
            // throws, the catch swallows it and this step never runs.
            initWebView(adWebView);
        } catch (Exception e) {
            // ignored: the web view is simply not shown
        }
    }

    private void initWebView(AdWVUCWebView webView) {
        WebSettings webSettings = webView.getSettings();
        try {
            webSettings.setJavaScriptEnabled(true);

            webSettings.setMixedContentMode(2);

            //设置可以访问文件
            webSettings.setAllowFileAccess(true);
            webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
            //设置支持缩放
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置适应屏幕
            webSettings.setLoadWithOverviewMode(true);

            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setEnabled(true);

            webSettings.setNeedInitialFocus(true);
            webSettings.setDisplayZoomControls(false);

            String ua = AdStatsReporter.buildUserAgent(webSettings.getUserAgentString());
            webSettings.setUserAgentString(ua);

            webView.setScrollContainer(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

        } catch (Exception e) {
            // Logs under the AdWVUCWebView tag; settings applied before the failure stay.
            AdLog.logError("AdWVUCWebView", "initWebView: failed with exception.", e);
        }
    }
}
