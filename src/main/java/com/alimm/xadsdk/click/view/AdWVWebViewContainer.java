/*
 * Shows an ad landing page in a full-size web view inside a frame layout, with a hidden sibling
 * frame that can cover the page for full-screen custom views. The constructors build and configure
 * the web view at once. If creation throws, webView stays null and webViewReady stays false, so
 * loadUrl declines every URL. loadUrl stamps a ClickDuration record with the load start time.
 * onPageLoadFinished, called from outside, hides the progress bar and reports that record once,
 * with its end time and advInfo. Page downloads are handed to DeepLinkHelper with the same
 * advInfo, so setAdvInfo must run before a download or a finished load to pass real bid data.
 */
package com.alimm.xadsdk.click.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import vendor.abtest.sdk.agent.info.helper.AdStatsReporter;
import ad.click.ui.AdActivity;
import ad.deeplink.config.ActionCallback;
import ad.deeplink.config.DeepLinkConfig;
import ads.click.webview.AdWebViewClient;
import ads.click.webview.AdChromeClient;
import ad.deeplink.handler.ClickDuration;
import ad.deeplink.handler.DeepLinkHelper;
import app.ad.log.AdLog;
import app.common.helpers.MiscUtils;

import com.alimm.xadsdk.base.model.BidInfo;

/**
 * 广告点击浮层
 */

public class AdWVWebViewContainer extends FrameLayout implements DownloadListener {
    /**
     * Set only after the web view is created successfully; it stays false when creation throws and
     * initWebView returns early.
     */
    public boolean webViewReady = false;
    /**
     * Makes onPageLoadFinished report at most once per container; loadUrl never clears it, so a
     * second loadUrl on the same container is not reported.
     */
    public boolean pageLoadFinished = false;

    public WVWebView webView;
    public ProgressBar progressBar;
    /**
     * Added after the web view, so it draws on top when visible; it starts GONE, and
     * hideCustomView empties it and hides it again.
     */
    public ViewGroup playerContainer;
    public Context mContext;

    public BidInfo advInfo;

    public static final int DEFAULT_STATE = 0x0;

    public String url;
    /**
     * Replaced on every successful loadUrl, and its startTime is set to the same value as
     * loadStartTime.
     */
    public ClickDuration clickRecord;

    public DeepLinkConfig schemeConfig;

    // 落地页回调
    public ActionCallback webViewCallback;


    public boolean isPaused = false;
    public long loadStartTime;

    public AdWVWebViewContainer(Context context) {
        this(context, null);
    }

    public AdWVWebViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWVWebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        if (AdLog.enabled) {
            MiscUtils.newBuilder("AdClickWebViewContainer: mContext = ").append(mContext).toString();
        }
        initWebView(mContext);
    }

    public AdWVWebViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        if (AdLog.enabled) {
            MiscUtils.newBuilder("AdClickWebViewContainer: mContext = ").append(mContext).toString();
        }
        initWebView(mContext);
    }

    /**
     * If creating the web view throws, the method returns before any child is added, leaving an
     * empty container. Otherwise the web view is added first and the player frame second, so the
     * frame covers the page whenever it is visible.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(Context context) {
        try {
            webView = new WVWebView(context);
            webView.setBackgroundColor(Color.TRANSPARENT);
        } catch (Throwable ex) {
            webView = null;
            return;
        }
        webViewReady = true;

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(webView, layoutParams);

        playerContainer = new FrameLayout(context);
        playerContainer.setVisibility(View.GONE);
        addView(playerContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if (webView != null) {

            android.webkit.WebSettings webSettings = webView.getSettings();

            try {
                // A failure to enable JavaScript is only logged; the remaining settings and
                // clients are still applied.
                webSettings.setJavaScriptEnabled(true);
            } catch (Exception e) {
                AdLog.logError("AdWVWebViewContainer", "initWebView: failed with exception.", e);
            }
            String old = webSettings.getUserAgentString();
            // The default agent string is passed through buildUserAgent, and an empty result keeps
            // the default unchanged.
            String newUa = AdStatsReporter.buildUserAgent(old);
            if (!TextUtils.isEmpty(newUa)) {
                webSettings.setUserAgentString(newUa);
            }
            if (AdLog.enabled) {
                webSettings.getUserAgentString();
            }

            // Lays the page out at its declared viewport width and zooms out so it fits the screen
            // width.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);

            webSettings.setNeedInitialFocus(true);
            // Lets an HTTPS page load some insecure sub-resources, such as images, instead of
            // blocking all mixed content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // Both clients are built with this container and the context.
            webView.setWebViewClient(new AdWebViewClient( this, context));
            webView.setWebChromeClient(new AdChromeClient(this, context));

            webView.setDownloadListener(this);
        }
    }

    /**
     * 取消全屏显示
     */
    public final void hideCustomView() {
        MiscUtils.newBuilder("showCustomView: mDefaultWebView = ").append(webView)
                .append(", mPlayerContainer = ").append(playerContainer).toString();
        // Restores the page view before clearing the player frame, then notifies the callback
        // last.
        if (webView != null) {
            webView.setVisibility(VISIBLE);
        }
        if (playerContainer != null) {
            playerContainer.removeAllViews();
            playerContainer.setVisibility(View.GONE);
        }

        // Requires webViewCallback to be an AdActivity.WebCallback; any other ActionCallback makes
        // this cast throw ClassCastException.
        if (webViewCallback != null) {
            ((AdActivity.WebCallback) webViewCallback).onCustomViewHidden();
        }
    }


    /**
     * 处理下载请求。
     *
     * @param url                下载链接
     * @param userAgent          UserAgent
     * @param contentDisposition ContentDisposition
     * @param mimetype           The mimetype of the content reported by the server
     * @param contentLength      The file size reported by the server
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // advInfo is passed exactly as it stands now; it is null if setAdvInfo has not been
        // called.
        DeepLinkHelper.downloadIfAllowed(mContext, url, contentDisposition, contentLength,advInfo);

    }

    /**
     * openInApp is not read, and the boolean from loadUrl is dropped, so an empty URL or a missing
     * web view has no visible effect.
     */
    public void init(String url, boolean openInApp) {
        loadUrl(url, new ClickDuration());
    }

    /**
     * Returns false for a null or empty URL, or a missing web view, without touching any state;
     * otherwise it records the start time on record and begins loading.
     */
    public boolean loadUrl(String url, ClickDuration record) {
        if (TextUtils.isEmpty(url) || webView == null) {
            return false;
        }
        loadStartTime = System.currentTimeMillis();
        clickRecord = record;
        clickRecord.startTime = loadStartTime;
        this.url = url;

        webView.loadUrl(url);
        return true;
    }

    public final void onPageLoadFinished() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Only the first call after a record exists reports, with code -1 and the string "0";
        // calls made before loadUrl only hide the progress bar.
        if (!pageLoadFinished && clickRecord != null) {
            clickRecord.endTime = System.currentTimeMillis();
            clickRecord.code = -1;
            clickRecord.report(advInfo, "0");
            pageLoadFinished = true;
        }
    }

    /**
     * Returns an empty string when no web view could be created.
     */
    public String getTitle() {
        if (webView != null) {
            return webView.getTitle();
        }
        return "";
    }

    public String getUrl() {
        if (webView != null) {
            return webView.getUrl();
        }
        return "";
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setAdvInfo(BidInfo advInfo) {
        String log = "setBidInfo: bidInfo = " + advInfo;
        this.advInfo = advInfo;
    }

    public void setSchemeConfig(DeepLinkConfig schemeConfig) {
        if (AdLog.enabled) {
            String log = "setSchemeConfig: schemeConfig = " + schemeConfig;
        }
        this.schemeConfig = schemeConfig;
    }

    public void setWebViewCallback(ActionCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
    }
}
