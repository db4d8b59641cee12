/*
 * Base for an ad detail view whose subclass builds and lays out contentView, imageView and
 * webView. show builds the view, adds it invisible to parent, lays it out, then loads the bid's
 * creative URL either as an image or into the web view. ImageSuccessListener and
 * DetailWebViewCallback make it visible through showView, while failures go through reportError or
 * straight to onError. release detaches the view and drops the references, so a later show has to
 * build again.
 */
package fenmenix.detail;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.taobao.uikit.extend.feature.features.ImageLoadFeature;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.xadsdk.ui.webview.AdWVUCWebView;
import com.youku.xadsdk.ui.webview.FloatWebViewContainer;

import java.util.HashMap;

import app.core.ads.AdConfig;
import ad.track.AdTracker;
import app.ad.util2.AdHelper;
import ad.player.state.PlayerState;
import ad.player.state.Size2;
import c.q0.g7.player.webview.ViewGroupCallback;

public abstract class AdDetailView implements AdDetailLifecycle {

    /**
     * Root view made by buildView; null before show and after release, which turns showView into a
     * no-op and canShow into false.
     */
    public View contentView;

    public Context context;

    /// 广告容器
    public ViewGroup parent;
    public PlayerState listener;
    public BidInfo bidInfo;


    // view

    /// 静态图片
    public TUrlImageView imageView;

    /// web view
    public FloatWebViewContainer webView;

    /**
     * canShow requires this to hold a positive width and height.
     */
    public Size2 layoutInfo;

    public AdDetailView(Context context, ViewGroup parent, PlayerState listener, AdInfo info, BidInfo bidInfo) {
        this.context = context;
        this.parent = parent;
        this.listener = listener;
        this.bidInfo = bidInfo;
    }

    /// 刷新广告大小等
    @Override
    public void refresh() {
        layoutContent();
    }

    /**
     * True only with layout info, both sizes above zero and a built view; a width of 0 gives false
     * even when contentView exists.
     */
    public boolean canShow() {
        return layoutInfo != null
                && layoutInfo.width > 0 && layoutInfo.height > 0
                && contentView != null;
    }

    /// 展示广告
    public void showView() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }


    /// ================= 辅助函数 ===========================

    /// 上报广告资源加载失败
    public final void reportError(String url, int errorCode, long startTime) {
        boolean debug = AdConfig.debug;
        HashMap<String, String> params = new HashMap<>(16);
        params.put("error_code", String.valueOf(errorCode));
        AdTracker.reportWebviewForward(bidInfo, url, SystemClock.elapsedRealtime() - startTime, 0L, -1, "FenmeNixDetailActivity", params);
        onError(errorCode);
    }

    /// ================= subclass must implement ===========================

    /// 布局
    public abstract void layoutContent();

    /// 创建广告布局
    public abstract void buildView();

    /// 广告加载错误时回调
    public abstract void onError(int errorCode);

    @Override
    public void release() {
        boolean debug = AdConfig.debug;
        // Teardown runs only when a view was built: the inner web view gets onAttach with its
        // container before both references are cleared, then the root leaves parent.
        if (contentView != null) {
            if (webView != null) {
                if (webView.webView != null) {
                    webView.webView.onAttach(webView);
                }
                webView.webView = null;
                webView = null;
            }
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        contentView = null;
    }

    @Override
    public void show() {
        try {
            boolean debug = AdConfig.debug;
            buildView();
            // Kept invisible, yet still laid out, until a load callback calls showView.
            contentView.setVisibility(View.INVISIBLE);
            parent.addView(contentView);
            // Layout runs after addView, on a view already inside parent.
            layoutContent();

            String url = "";
            if (AdHelper.isCreativeType1(bidInfo)) {
                // 图片
                ImageSuccessListener successListener = new ImageSuccessListener(this);
                ImageFailListener failListener = new ImageFailListener(this);
                // The lambdas rewrap the loader's events as ImageSuccessEvent and ImageFailEvent,
                // the types the listener classes cast to.
                ImageLoadFeature feature = imageView.succListener(event -> successListener.onHappen(
                                new ImageSuccessEvent(event.b, event.c, event.g)))
                        .failListener(event -> failListener.onHappen(new ImageFailEvent(event.b, event.c)));
                try {
                    url = bidInfo.getCreativeUrl();
                } catch (Exception ignored) {
                }
                feature.setImageUrl(url);

                webView.setVisibility(View.GONE);
            } else {

                // web view
                long startTime = SystemClock.elapsedRealtime();
                try {
                    url = bidInfo.getCreativeUrl();
                } catch (Exception ignored) {
                }
                // A null or empty URL is reported at once with code -1 and the web view is left
                // untouched.
                if (TextUtils.isEmpty(url)) {
                    reportError(url, -1, startTime);
                } else {
                    try {
                        webView.showWebView();
                        DetailWebViewCallback callback = new DetailWebViewCallback(this, startTime);
                        // The inner web view is read after showWebView; if it is null, nothing
                        // loads, no callback fires and contentView stays invisible.
                        ViewGroupCallback adWebView = webView.webView;
                        if (adWebView != null) {
                            ((AdWVUCWebView) adWebView).loadUrl2(url, callback, true);
                        }
                    } catch (Exception ignored) {
                    }
                }
                imageView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }
}
