package com.alimm.xadsdk.click.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ad.deeplink.config.ActionCallback;
import ad.deeplink.handler.ClickDuration;
import ad.deeplink.handler.DeepLinkHelper;

import com.alimm.xadsdk.base.model.BidInfo;

/**
 * 广告落地页, 使用系统webview
 */
public class AdSystemWebViewContainer extends FrameLayout implements DownloadListener {
    /** Set only after the system web view is built; false means nothing else was set up. */
    public boolean webViewReady = false;
    /** Guards the one-time leave/load record; the activity sets it too. */
    public boolean reported = false;

    public WebView webView;
    public ProgressBar progressBar;
    public ViewGroup playerContainer;
    public Context mContext;
    public BidInfo advInfo;
    public String url;
    public ClickDuration clickRecord;
    public ActionCallback webViewCallback;
    public long loadStartTime;

    public AdSystemWebViewContainer(Context context) {
        this(context, null);
    }

    public AdSystemWebViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdSystemWebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Builds the web view and loads the landing page. webViewReady tells whether it worked.
     */
    public void init(String url, boolean openInApp) {
        initWebView(mContext);
        loadUrl(url, new ClickDuration());
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(Context context) {
        if (webViewReady) {
            return;
        }
        try {
            webView = new WebView(context);
            webView.setBackgroundColor(Color.TRANSPARENT);
        } catch (Throwable ex) {
            webView = null;
            return;
        }
        webViewReady = true;
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Hidden until the page shows a full-screen custom view (a video, for example).
        playerContainer = new FrameLayout(context);
        playerContainer.setVisibility(View.GONE);
        addView(playerContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isUserHit = view.getHitTestResult() != null
                        && DeepLinkHelper.isDeepLinkExpired(view.getHitTestResult().getType(), loadStartTime);
                return DeepLinkHelper.openDeepLink(view.getContext(), url, isUserHit, advInfo, null);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onPageLoadFinished();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                playerContainer.setVisibility(View.VISIBLE);
                playerContainer.addView(view);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        webView.setDownloadListener(this);
    }

    /**
     * 取消全屏显示
     */
    public final void hideCustomView() {
        if (webView != null) {
            webView.setVisibility(VISIBLE);
        }
        if (playerContainer != null) {
            playerContainer.removeAllViews();
            playerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DeepLinkHelper.downloadIfAllowed(mContext, url, contentDisposition, contentLength, advInfo);
    }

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
        if (!reported && clickRecord != null) {
            clickRecord.endTime = System.currentTimeMillis();
            clickRecord.code = -1;
            clickRecord.report(advInfo, "2");
            reported = true;
        }
    }

    public String getTitle() {
        return webView != null ? webView.getTitle() : "";
    }

    public String getUrl() {
        return webView != null ? webView.getUrl() : "";
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setAdvInfo(BidInfo advInfo) {
        this.advInfo = advInfo;
    }

    public void setWebViewCallback(ActionCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
    }
}
