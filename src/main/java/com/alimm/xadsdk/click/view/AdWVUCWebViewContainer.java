/*
 * Hosts a UC-engine web view for ad landing pages, with a hidden player container stacked above it
 * for custom full-screen views. Construction builds and configures the web view. loadUrl starts a
 * load and timing, and destroy or onLoadError sends that timing report. The shared reported flag
 * makes sure only the first of those two reports. Downloads are handed to DeepLinkHelper with the
 * current bidInfo. Callbacks set through the setters are cast to concrete types when used.
 */
package com.alimm.xadsdk.click.view;

import android.content.Context;
import android.graphics.Color;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.base.stats.ad.info.helper.AdStatsReporter;
import app.ad.log.AdLog;
import ad.click.ui.AdActivity;
import ad.deeplink.config.ActionCallback;
import ad.deeplink.config.ClickListener;
import ad.deeplink.config.DeepLinkConfig;
import ad.deeplink.handler.ClickDuration;
import ad.deeplink.handler.DeepLinkHelper;
import ads.click.webview.HalfScreenChromeClient;
import ads.click.webview.HalfScreenWebViewClient;
import ads.click.webview.WebViewTimingListener;

import com.alimm.xadsdk.base.model.BidInfo;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.youku.xadsdk.ui.webview.HalfScreenWebViewFragment;

public class AdWVUCWebViewContainer extends FrameLayout implements DownloadListener {

    private static final String TAG = "AdWvUcWebViewContainer";
    public Context context;
    /**
     * Used as the alpha of the web view's background drawable, so 0 makes it fully transparent.
     */
    public static final int DEFAULT_STATE = 0;
    public WVUCWebView webView;
    /**
     * Set to true only after creation and background setup succeed. It stays false if that step
     * threw.
     */
    public boolean webViewReady = false;
    public ProgressBar progressBar;
    public ViewGroup playerContainer;
    public long loadStartTime;
    public ClickDuration tracker;
    /**
     * Shared by destroy and onLoadError. Whichever runs first while a tracker is set reports and
     * flips it, so the other skips its report.
     */
    public boolean reported = false;
    public DeepLinkConfig schemeConfig;
    public BidInfo bidInfo;
    public ActionCallback webViewCallback;
    public ClickListener loadCallback;
    public String url;
    public boolean isLoading = false;
    public long pendingTime = -1;

    public AdWVUCWebViewContainer(Context context) {
        this(context, null);
    }

    public AdWVUCWebViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWVUCWebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if(AdLog.enabled) {
            String message = "AdLpContainer: mContext = " + this.context;
        }
        // Runs from the constructor, so an overriding createWebView in a subclass executes before
        // that subclass's own field initializers.
        initWebView(this.context);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // bidInfo is null here until setAdvInfo has been called.
        DeepLinkHelper.downloadIfAllowed(context, url, contentDisposition, contentLength, bidInfo);
    }

    public AdWVUCWebViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        if(AdLog.enabled) {
            String message = "AdLpContainer: mContext = " + this.context;
        }
        initWebView(this.context);
    }

    public final void initWebView(Context context) {
        // If anything here throws, webView stays null and the rest of setup is skipped, so no
        // child views are added. loadUrl then returns false, and getTitle and getUrl return "".
        try{
            webView = createWebView(context);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBackground().setAlpha(DEFAULT_STATE);
        } catch(Throwable throwable) {
            webView = null;
            return;
        }
        webViewReady = true;
        ViewGroup.LayoutParams viewLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The web view is added first, so the player container added next is drawn on top when
        // visible.
        addView(webView, viewLP);
        playerContainer = new FrameLayout(context);
        playerContainer.setVisibility(View.GONE);
        // -1, -1 are MATCH_PARENT for width and height.
        addView(playerContainer, -1, -1);

        WebSettings webSettings = webView.getSettings();
        try {
            // A failure to enable JavaScript is only logged, and setup continues.
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            AdLog.logError(TAG, "initWebView: failed with exception.", e);
        }
        String originUseAgent = webSettings.getUserAgentString();
        String customUserAgent = AdStatsReporter.buildUserAgent(originUseAgent);
        // An empty result keeps the engine's default user agent.
        if (!TextUtils.isEmpty(customUserAgent)) {
            webSettings.setUserAgentString(customUserAgent);
        }
        if (AdLog.enabled) {
            webSettings.getUserAgentString();
        }

        webSettings.setUseWideViewPort(true);
        // 设置viewport属性, 让页面内容加载完全
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setMixedContentMode(0);

        // The timing listener is attached only when the UC extension is available.
        if (webView.getUCExtension() != null) {
            webView.getUCExtension().setClient(new WebViewTimingListener(AdWVUCWebViewContainer.this));
        }

        // Both clients receive this container and the context.
        webView.setWebViewClient(new HalfScreenWebViewClient(this, context));
        webView.setWebChromeClient(new HalfScreenChromeClient(this, context));
        webView.setDownloadListener(this);
    }

    public WVUCWebView createWebView(Context context) {
        return new WVUCWebView(context);
    }

    public void destroy() {
        // Hide, clear children, and core-destroy unless the engine already reports destroyed, then
        // drop the reference. A second call finds webView null and skips all of this.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            if (!webView.isDestroied()) {
                webView.coreDestroy();
            }
            webView = null;
        }
        // Runs even when there is no web view.
        DeepLinkHelper.dismissConfirmDialog();
        // Code 0 marks a normal close. For example, if onLoadError has already reported -1,
        // reported is true and nothing more is sent.
        if (!reported && tracker != null) {
            tracker.endTime = System.currentTimeMillis();
            tracker.code = 0;
            tracker.report(bidInfo, "1");
            reported = true;
        }
    }

    public final void hideCustomView() {
        if(AdLog.enabled) {
            String message = "showCustomView: mUcWebView = " + webView + ", mPlayerContainer = " + playerContainer;
        }

        // Restores the web view and empties and hides the player container, reversing a
        // custom-view display.
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }

        if (playerContainer != null) {
            playerContainer.removeAllViews();
            playerContainer.setVisibility(View.GONE);
        }

        // The callback must be an AdActivity.WebCallback, or the cast throws.
        if(webViewCallback != null)
            ((AdActivity.WebCallback)webViewCallback).onCustomViewHidden();
    }

    /**
     * Starts a load with a fresh ClickDuration, which replaces any earlier tracker if the URL is
     * accepted.
     */
    public void init(String url, boolean openInApp) {
        loadUrl(url, new ClickDuration());
    }

    /**
     * 加载网页
     */
    public boolean loadUrl(String url, ClickDuration tracker) {
        // Rejects the request without touching tracker, url or the start time.
        if (TextUtils.isEmpty(url) || webView == null) {
            return false;
        }
        loadStartTime = System.currentTimeMillis();
        // A null tracker keeps the previous one, whose startTime is then not updated.
        if (tracker != null) {
            this.tracker = tracker;
            tracker.startTime = loadStartTime;
        }
        this.url = url;
        webView.loadUrl(url);
        return true;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public final void onLoadError(int errorCode) {
        // The error code is passed as a string, for example -2 becomes "-2".
        if (loadCallback != null) {
            ((HalfScreenWebViewFragment.HalfScreenLoadCallback)loadCallback).onError(String.valueOf(errorCode));
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        // Reports code -1 once. A later destroy then skips its own report.
        if (!reported && tracker != null) {
            tracker.endTime = System.currentTimeMillis();
            tracker.code = -1;
            tracker.report(bidInfo, "1");
            reported = true;
        }
    }

    /**
     * Returns "" rather than null when there is no web view.
     */
    public String getTitle() {
        if (webView != null) {
            return webView.getTitle();
        }
        return "";
    }

    public String getUrl() {
        if(webView != null){
            return webView.getUrl();
        }else{
            return "";
        }
    }

    public WVUCWebView getWebView() {
        return webView;
    }

    public void setAdvInfo(BidInfo bidInfo) {
        if (AdLog.enabled) {
            String message = "setBidInfo: bidInfo = " + bidInfo;
        }
        this.bidInfo = bidInfo;
    }

    public void setWebViewCallback(ActionCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
    }

    public void setSchemeConfig(DeepLinkConfig schemeConfig) {
        if (AdLog.enabled) {
            String message = "setSchemeConfig: schemeConfig = " + schemeConfig;
        }
        this.schemeConfig = schemeConfig;
    }

    public void setLoadCallback(ClickListener loadCallback) {
        this.loadCallback = loadCallback;
    }
}
