/*
 * Hosts a Weex page inside a FrameLayout and sizes it from the page URL. loadUrl reads the width,
 * height and showLoadingView query parameters, destroys any previous WeexInstance, builds the
 * extra parameters and starts an asynchronous render. Results come back through renderListener:
 * onViewCreated puts the rendered view in as a child, onRenderSuccess hides the loading indicator
 * and commits tracking data, and onException hides the whole view. aspectRatio, set by loadUrl or
 * setAspectRatio, drives onMeasure so the height follows the width. Constructing a view registers
 * WeexViewModule so pages can call native methods.
 */
package com.youku.vip.ui.component.weex.dynamic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import lib.container.weex.bundle.BundleUrlBuilder;
import app.core.context.holder.AppContextHolder;
import lib.render.sdk.ThreadManager;
import app.weex.core.WeexInstance;
import lib.render.sdk.WeexRenderListener;

import vip.action.VipActionHelper;
import app.core.vip.util.json.JsonUtil;

import com.hihonor.youku.video.R;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXRenderStrategy;
import com.youku.vip.lib.loading.LoadingView;

import java.util.HashMap;
import java.util.Map;

/**
 * weex view，封装了创建方法
 * 通过view创建WxsdkInstance，统一管理配置项
 */
public class WeexView extends FrameLayout {
    public final static int ZERO = 0;
    //宽高如果要从url来获取时，0 => -1
    public int width = -1;
    public int height = -1;

    /**
     * Starts empty and is compared in loadUrl, so loading the same URL twice is a no-op and the
     * current render stays.
     */
    public String url = "";
    public Context context;
    public WeexInstance wxsdkInstance;
    /**
     * Never cleared, so entries put by an earlier loadUrl stay in later renders unless they are
     * overwritten.
     */
    public Map<String, Object> extraParams = new HashMap<>();

    public boolean showLoadingView;
    public LoadingView loadingView;

    public WeexView(Context context) {
        this(context, null);
    }

    public WeexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        try {
            // Runs for every constructed view; a WXException is only printed and construction
            // continues.
            WXSDKEngine.registerModule("beerus_weex_view_module", WeexViewModule.class);  // 向weex注入本地方法
        } catch (WXException e) {
            e.printStackTrace();
        }

        // Added centred before any rendered view exists, so it sits under views added later;
        // loadUrl sets its visibility and a successful render hides it.
        loadingView = new LoadingView(context);
        loadingView.setCurrentType(1);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(loadingView, params);
    }

    /**
     * Returns null when the builder throws; loadUrl then falls back to the raw url. It reads
     * wxsdkInstance, so call it only after the instance exists.
     */
    private String getBundleUrl() {
        String bundleUrl = null;
        try {
            bundleUrl = BundleUrlBuilder.build(url, wxsdkInstance, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bundleUrl;
    }

    /**
     * Creates the instance lazily, locked on this view; later calls return the same instance until
     * loadUrl destroys it.
     */
    private synchronized WeexInstance getWXSDKInstance() {
        if (null == this.wxsdkInstance) {
            this.wxsdkInstance = new WeexInstance(this.context);
        }
        return this.wxsdkInstance;
    }

    public float aspectRatio;
    /**
     * Non-positive ratios are ignored, so this setter cannot clear an existing ratio.
     */
    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio > 0) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height becomes exact content width divided by the ratio; for example, a 1080 width with
        // 20 padding on each side gives 1040, and a ratio of 2.0 gives an exact height of 520. The
        // size is used whatever the spec mode.
        if (aspectRatio > 0) {
            int contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (contentWidth / aspectRatio), MeasureSpec.EXACTLY);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void loadUrl(String url, Map<String, Object> options) {
        if (AppContextHolder.debug) {
            JsonUtil.dump(null);
        }

        // A null, empty or unchanged URL returns before anything is torn down.
        if (TextUtils.isEmpty(url) || TextUtils.equals(url, this.url)) {
            return;
        }

        this.url = url;
        // The old instance is destroyed before a new one is made, so two renders never feed this
        // view at once.
        if (this.wxsdkInstance != null) {
            this.wxsdkInstance.destroy();
            this.wxsdkInstance = null;
        }

        if (!TextUtils.isEmpty(this.url)) {
            Uri uri = Uri.parse(this.url);
            try {
                // A missing parameter makes parseInt throw and skips the rest of this block; width
                // may already be updated when height fails. For example, width=750&height=300
                // gives a ratio of 2.5.
                width = Integer.parseInt(uri.getQueryParameter("width"));
                height = Integer.parseInt(uri.getQueryParameter("height"));
                aspectRatio = width * 1.0f / height;
                if (aspectRatio > 0) {
                    requestLayout();
                }
            } catch (Exception e) {
                VipActionHelper.logVerbose("WeexView", "rul中么有Weex页面中的宽高信息");
            }
            try {
                String showLoadingView = uri.getQueryParameter("showLoadingView");
                // Accepts "1" or "true" in any case; a missing parameter yields false.
                this.showLoadingView = "1".equals(showLoadingView) || "true".equalsIgnoreCase(showLoadingView);
            } catch (Exception e) {
                VipActionHelper.logVerbose("WeexView", "rul中么有Weex页面中的宽高信息");
                this.showLoadingView = false;
            }
        }

        if (this.loadingView != null) {
            loadingView.setVisibility(this.showLoadingView ? VISIBLE : GONE);
        }

        // wxsdkInstance is always null at this point, so a fresh instance is created for every
        // load.
        if (null == this.wxsdkInstance){
            this.wxsdkInstance = getWXSDKInstance();
        }

        String bundleUrl = getBundleUrl();
        // Uses the raw URL when the builder failed or returned an empty string.
        extraParams.put("bundleUrl", TextUtils.isEmpty(bundleUrl) ? this.url : bundleUrl);
        if (this.width > 0 && this.height > 0) {
            // The width is normalised to 750 and the height is scaled to match with integer
            // division; for example, width 375 and height 200 give 400.
            extraParams.put("width", 750);
            extraParams.put("height", this.height * 750 / this.width);
        }
        // Set before render so the first callbacks already reach this view.
        this.wxsdkInstance.renderListener = renderListener;
        // Rendering is asynchronous, so loadUrl returns before any view exists; the rendered view
        // arrives in onViewCreated.
        this.wxsdkInstance.render(this.url, this.url, extraParams, "", WXRenderStrategy.APPEND_ASYNC);

        if (AppContextHolder.debug) {
            JsonUtil.dump(extraParams);
        }
    }

    /**
     * Android refuses to add a view that still has a parent, so callers detach first; views with
     * no parent or a non-ViewGroup parent are left alone.
     */
    public final void detachFromParent(View view) {
        if (view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public WeexRenderListener renderListener = new WeexRenderListener() {
        @Override
        public void onRefreshSuccess(WeexInstance wxsdkInstance, int i, int i1) {
            if (AppContextHolder.debug) {
                String debugContent = "onRefreshSuccess() called with: wxsdkInstance = [" + wxsdkInstance + "], i = [" + i + "], i1 = [" + i1 + "]";
            }
        }

        @Override
        public void onRenderSuccess(WeexInstance wxsdkInstance, int width, int height) {
            if (AppContextHolder.debug) {
                String debugContent = "onRenderSuccess() called with: wxsdkInstance = [" + wxsdkInstance + "], width = [" + width + "], height = [" + height + "]";
            }
            if (loadingView != null) {
                loadingView.setVisibility(GONE);
            }
            // Tracking data is committed only on a successful render, using the instance's
            // context, performance and trackParams.
            ThreadManager.getInstance().trackAdapter.commit(wxsdkInstance.context, null, "load", wxsdkInstance.performance, wxsdkInstance.trackParams);
        }

        @Override
        public void onViewCreated(WeexInstance wxsdkInstance, View view) {
            // The new view is not yet a child when it gets this id, so the lookups below find only
            // a previously rendered child.
            view.setId(R.id.beerus_weex_render_view);
            View renderedView = null;
            // A previous render's view is detached so only one rendered view stays under this id.
            if (getChildCount() > ZERO) {
                renderedView = findViewById(R.id.beerus_weex_render_view);
                if (renderedView != null) {
                    detachFromParent(renderedView);
                }
            }

            // Runs only when the first lookup found nothing, so it searches again and removes
            // whatever it finds.
            if (renderedView == null) {
                renderedView = findViewById(R.id.beerus_weex_render_view);
                if (renderedView != null) {
                    removeView(renderedView);
                }
            }

            // With no previous view, the new view is freed from any other parent so addView does
            // not throw.
            if (renderedView == null) {
                detachFromParent(view);
            }
            WeexView.this.addView(view);

            if (AppContextHolder.debug) {
                String debugContent = "onViewCreated() called with: wxsdkInstance = [" + wxsdkInstance + "], view = [" + view + "]";
            }
        }

        @Override
        public void onException(WeexInstance wxsdkInstance, String s, String s1) {
            if (AppContextHolder.debug) {
                String debugContent = "onException() called with: wxsdkInstance = [" + wxsdkInstance + "], s = [" + s + "], s1 = [" + s1 + "]";
            }
            // Hides the whole view, the loading indicator included; a later successful loadUrl
            // does not make it visible again.
            WeexView.this.setVisibility(GONE);
        }
    };

}
