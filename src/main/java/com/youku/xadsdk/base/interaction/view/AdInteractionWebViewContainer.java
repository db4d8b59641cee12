/*
 * Hosts an ad web page inside a RelativeLayout: an AdInteractiveWebView fills it, and a loading
 * overlay with a spinner, status text and reload button sits on top. loadUrl starts a load and
 * wraps the caller's WebViewCallback. The wrapper first records loadState (0 while navigating, 1
 * when finished, -1 on error) and, when loading display was requested, switches the overlay
 * between loading, error and hidden. setWebClickEnable decides whether the container swallows
 * touches, and setWebViewInterceptParentEvent lets the web view block its ancestors. After
 * releaseWebView detaches the web view, loads report an error.
 */
package com.youku.xadsdk.base.interaction.view;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.ads.AdConfig;
import app.ad.util2.AdHelper;
import ad.interaction.view2.WebViewReloadListener;
import c.q0.g7.player.webview.WebViewAdapter;
import c.q0.g7.player.webview.WebViewCallback;
import c.q0.g7.player.webview.WebViewState;

import com.hihonor.youku.video.R;
import com.youku.player.ui.widget.Loading;

public class AdInteractionWebViewContainer extends RelativeLayout {
    /**
     * The load callbacks read this field again when they fire, so the most recent loadUrl call
     * decides how the overlay reacts to any pending load.
     */
    public boolean loadingEnabled;
    public FrameLayout loadingLayout;
    public Loading loadingView;
    public TextView loadingTextView;
    public TextView reloadButton;
    public AdInteractiveWebView webView = null;
    /**
     * False by default, so the container intercepts every touch until setWebClickEnable(true) is
     * called.
     */
    public boolean webClickEnabled = false;
    /**
     * 0 before any result or after a navigation reaches shouldInterceptUrl, 1 after a finished
     * load, -1 after an error.
     */
    public int loadState = 0;

        public AdInteractionWebViewContainer(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            try {
                AdHelper.registerJsBridges();
                this.webView = new AdInteractiveWebView(getContext(), null);
                WebViewState webViewState = new WebViewState();
                webViewState.loaded = false;
                this.webView.initWebView(webViewState);
                this.webView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The web view is added first and the overlay after it, so the overlay draws above
                // the page.
                addView(this.webView);
                FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.xadsdk_trade_right_side_bg_layout, null).findViewById(R.id.xadsdk_trade_right_side_bg);
                this.loadingLayout = frameLayout;
                // A width and height of -1 mean MATCH_PARENT, so the overlay covers the whole
                // container.
                addView(frameLayout, -1, -1);
                this.loadingView = (Loading) this.loadingLayout.findViewById(R.id.xadsdk_trade_right_side_loading);
                this.loadingTextView = (TextView) this.loadingLayout.findViewById(R.id.xadsdk_trade_right_side_loading_txt);
                TextView textView = (TextView) this.loadingLayout.findViewById(R.id.xadsdk_trade_right_side_reload_bt);
                this.reloadButton = textView;
                textView.setOnClickListener(new WebViewReloadListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    public void releaseWebView() {
        AdInteractiveWebView adInteractiveWebView = this.webView;
        if (adInteractiveWebView != null) {
            // onAttach restores touch interception and refresh on this container and every
            // ancestor before the view is dropped; removeAllViews also removes the loading
            // overlay.
            adInteractiveWebView.onAttach(this);
            this.webView = null;
            removeAllViews();
        }
    }

    /**
     * callback must be non-null, because both the early error path and the wrapper call it
     * directly.
     */
    public void loadUrl(String url, final WebViewCallback callback, boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
        // Example: after releaseWebView, or with url "", the caller gets onLoadError(url, 3) at
        // once; no overlay is shown and loadState does not change.
        if (this.webView == null || TextUtils.isEmpty(url)) {
            callback.onLoadError(url, 3);
            return;
        }
        if (loadingEnabled) {
            WVUCWebView wvucWebView = this.webView;
            if (wvucWebView != null) {
                // The adapter is built from the web view's own context and is attached only when
                // loading display is on.
                wvucWebView.setWvUIModel(new WebViewAdapter(wvucWebView.context, wvucWebView));
            }
            setVisibility(View.VISIBLE);
            showLoadingState();
        }
        this.webView.loadUrl2(url, new WebViewCallback() {
                @Override
                public boolean shouldInterceptUrl(String pageUrl) {
                    AdInteractionWebViewContainer.this.loadState = 0;
                    return callback.shouldInterceptUrl(pageUrl);
                }

                @Override
                public void onLoadError(String pageUrl, int errorCode) {
                    // The overlay is shown and switches to the error text and reload button.
                    // Without the loading flag, only the state and callback change.
                    AdInteractionWebViewContainer.this.loadState = -1;
                    // The caller hears of the error before the overlay changes, while
                    // onLoadFinished updates the views before calling back.
                    callback.onLoadError(pageUrl, errorCode);
                    if (AdInteractionWebViewContainer.this.loadingEnabled) {
                        boolean debug = AdConfig.DEBUG;
                        if (AdInteractionWebViewContainer.this.loadingLayout != null) {
                            AdInteractionWebViewContainer.this.loadingLayout.setVisibility(View.VISIBLE);
                        }
                        Loading loading = AdInteractionWebViewContainer.this.loadingView;
                        if (loading != null) {
                            loading.setVisibility(View.GONE);
                        }
                        if (AdInteractionWebViewContainer.this.loadingTextView != null) {
                            AdInteractionWebViewContainer.this.loadingTextView.setText(AdInteractionWebViewContainer.this.getContext().getResources().getString(R.string.xadsdk_trade_side_load_error));
                            AdInteractionWebViewContainer.this.loadingTextView.setVisibility(View.VISIBLE);
                        }
                        TextView textView = AdInteractionWebViewContainer.this.reloadButton;
                        if (textView != null) {
                            textView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onLoadFinished(String pageUrl, long loadTime) {
                    boolean debug = AdConfig.DEBUG;
                    AdInteractionWebViewContainer.this.loadState = 1;
                    if (AdInteractionWebViewContainer.this.webView != null) {
                        // The web view is made visible on every finished load, with or without the
                        // loading flag.
                        AdInteractionWebViewContainer.this.webView.setVisibility(View.VISIBLE);
                    }
                    if (AdInteractionWebViewContainer.this.loadingEnabled) {
                        if (AdInteractionWebViewContainer.this.loadingLayout != null) {
                            AdInteractionWebViewContainer.this.loadingLayout.setVisibility(View.GONE);
                        }
                        if (AdInteractionWebViewContainer.this.loadingView != null) {
                            AdInteractionWebViewContainer.this.loadingView.setVisibility(View.GONE);
                        }
                        if (AdInteractionWebViewContainer.this.loadingTextView != null) {
                            AdInteractionWebViewContainer.this.loadingTextView.setVisibility(View.GONE);
                        }
                        if (AdInteractionWebViewContainer.this.reloadButton != null) {
                            AdInteractionWebViewContainer.this.reloadButton.setVisibility(View.GONE);
                        }
                    }
                    callback.onLoadFinished(pageUrl, loadTime);
                }
            }, true);
    }

    /**
     * Gives the overlay its loading look: spinner and loading tip shown, reload button hidden. The
     * error look in onLoadError instead hides the spinner and shows the error text and reload
     * button.
     */
    public final void showLoadingState() {
        boolean debug = AdConfig.DEBUG;
        FrameLayout frameLayout = this.loadingLayout;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
        }
        Loading loading = this.loadingView;
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        if (this.loadingTextView != null) {
            this.loadingTextView.setText(getContext().getResources().getString(R.string.xadsdk_trade_side_loading_tip));
            this.loadingTextView.setVisibility(View.VISIBLE);
        }
        TextView textView = this.reloadButton;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    public int getLoadState() {
        return this.loadState;
    }

    // Touches reach the web view only while web clicks are enabled.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // With clicks enabled, the decision falls to the default ViewGroup behavior.
        return !(this.webClickEnabled) || super.onInterceptTouchEvent(motionEvent);
    }

    public void setWebClickEnable(boolean enabled) {
        boolean debug = AdConfig.DEBUG;
        this.webClickEnabled = enabled;
    }

    /**
     * Has no effect once releaseWebView has cleared webView.
     */
    public void setWebViewInterceptParentEvent(boolean intercept) {
        AdInteractiveWebView adInteractiveWebView = this.webView;
        if (adInteractiveWebView != null) {
            adInteractiveWebView.setInterceptParentEvent(intercept);
        }
    }
}
