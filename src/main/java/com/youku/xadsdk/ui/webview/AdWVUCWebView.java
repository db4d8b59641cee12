/*
 * Wraps a WindVane UC web view for ad pages. initWebView applies the ad settings and user agent,
 * and loadUrl2 can install an AdWebViewClient before it loads. coreDispatchTouchEvent records the
 * first touch, then either handles touches or passes them on, as the interceptTouchEvent flag
 * decides. onAttach tears the view down by detaching it and destroying its core.
 */
package com.youku.xadsdk.ui.webview;

import android.content.Context;
import android.graphics.Color;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.ad.log.AdLog;
import app.core.ads.AdConfig;
import c.q0.g7.player.webview.ViewGroupCallback;
import c.q0.g7.player.webview.AdWebViewClient;
import c.q0.g7.player.webview.WebViewCallback;
import c.q0.g7.player.webview.WebViewState;
import app.base.stats.ad.info.helper.AdStatsReporter;

import com.uc.webview.export.WebSettings;

public class AdWVUCWebView extends WVUCWebView implements ViewGroupCallback {

    /**
     * Defaults to true, so the web view handles touches itself until setInterceptTouchEvent(false)
     * is called.
     */
    public boolean interceptTouchEvent = true;
    /**
     * Set on the first ACTION_DOWN and never cleared here, so it tells whether the page was ever
     * touched, even while interception is off.
     */
    public boolean hasClicked;

    public AdWVUCWebView(Context context) {
        super(context);
    }

    public AdWVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttach(ViewGroup parent) {
        if (AdConfig.debug) {
            String sb = "destroy: parent = " +
                    parent;
        }

        try {
            // Read before removeView, because removing the view from its parent detaches it and
            // would make this false; coreDestroy then runs only for a view that was on a window.
            boolean attached = isAttachedToWindow();
            if (parent != null) {
                parent.removeView(this);
            }
            removeAllViews();
            if (attached) {
                coreDestroy();
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, which can leave the view partly torn down.
            e.printStackTrace();
        }
    }

    @Override
    public boolean coreDispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!hasClicked) {
                hasClicked = true;
            }
        }

        if (interceptTouchEvent) {
            return super.coreDispatchTouchEvent(ev);
        }
        // dispatch event to its parent.
        return false;
    }

    public void initWebView(WebViewState config) {
        WebSettings webSettings = getSettings();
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

            setBackgroundColor(Color.TRANSPARENT);
            setEnabled(true);

            webSettings.setNeedInitialFocus(true);
            webSettings.setDisplayZoomControls(false);

            String ua = AdStatsReporter.buildUserAgent(webSettings.getUserAgentString());
            webSettings.setUserAgentString(ua);

            // One flag drives scrolling and both scroll bars, so all three are on or off together.
            setScrollContainer(config.loaded);
            setVerticalScrollBarEnabled(config.loaded);
            setHorizontalScrollBarEnabled(config.loaded);

        } catch (Exception e) {
            // Settings applied before the failing call stay in effect; the rest are skipped.
            AdLog.logError("AdWVUCWebView", "initWebView: failed with exception.", e);
        }
    }

    public void loadUrl2(String url, WebViewCallback loadCallback,
                         boolean isNeedAdWebViewClient) {
        // With false, whichever client was set earlier stays; the new client is set before loadUrl
        // so that it sees this load.
        if (isNeedAdWebViewClient) {
            AdWebViewClient mAdWebViewClient = new AdWebViewClient(this, getContext(), loadCallback);
            setWebViewClient(mAdWebViewClient);
        }
        loadUrl(url);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        interceptTouchEvent = intercept;
    }
}
