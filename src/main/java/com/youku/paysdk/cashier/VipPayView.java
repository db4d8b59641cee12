/*
 * A FrameLayout that hosts a Weex-rendered pay page. loadPage reads the width, height and
 * showLoading query values from the URL and destroys any earlier instance. It then gets a fresh
 * instance through getWXSDKInstance, installs internalRenderListener and renders the URL
 * asynchronously. internalRenderListener places the created view as a full-size child under a
 * fixed id, replacing an older one. It then forwards every event to the optional renderListener
 * set by setRenderListener. When both page dimensions are known, onMeasure keeps their aspect
 * ratio. The constructor registers the "vipTransaction" Weex module for the page and paints a
 * white background.
 */
package com.youku.paysdk.cashier;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import lib.render.sdk.ThreadManager;
import app.weex.core.WeexInstance;
import lib.render.sdk.WeexRenderListener;
import vip.action.VipActionHelper;
import com.youku.android.paysdk.cashier.VipWeexModule;

import com.hihonor.youku.video.R;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

public class VipPayView extends FrameLayout {
    public Context context = null;
    /**
     * -1 means unknown; onMeasure and loadPage use the ratio only when both viewWidth and
     * viewHeight are above 0.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;
    public String pageUrl = "";
    public Map<String, Object> renderParams = null;
    public boolean showLoading;
    public WeexInstance weexInstance;
    /**
     * Outside listener that receives each forwarded render event; it may be null, and then events
     * are only handled internally.
     */
    public WeexRenderListener renderListener;
    public static final int INITIAL_VALUE = 0;

    /**
     * A no-op implementation of all four callbacks, so a caller can override just the ones it
     * needs.
     */
    public static class EmptyRenderListener implements WeexRenderListener {
        @Override
        public void onRefreshSuccess(WeexInstance mWXSDKInstance, int width, int height) {

        }

        @Override
        public void onRenderSuccess(WeexInstance mWXSDKInstance, int width, int height) {

        }

        @Override
        public void onViewCreated(WeexInstance mWXSDKInstance, View view) {

        }

        @Override
        public void onException(WeexInstance mWXSDKInstance, String errCode, String msg) {

        }
    }

    /** A render listener that hears nothing unless a subclass overrides a call (e.g. onException). */
    public static class RenderListenerAdapter extends EmptyRenderListener {
    }

    /** Told when the pay view is done with (its page closed or its activity destroyed). */
    public interface StateListener {
        void onDestroyView();
    }

    /**
     * Where the view is: 0 not placed yet (the next layout attaches it afresh), 1 taken out of its
     * container (e.g. in landscape), 2 shown in its container.
     */
    public int state = INITIAL_VALUE;
    /** Set once the page has rendered, so a re-attach does not load it again. */
    public boolean rendered;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Installed on the instance in loadPage before render, so view placement happens here first
     * and outside listeners hear each event afterwards.
     */
    public WeexRenderListener internalRenderListener = new WeexRenderListener() {
        @Override
        public void onViewCreated(WeexInstance mWXSDKInstance, View view) {
            // The fixed id lets the next render find this view by findViewById and replace it.
            view.setId(R.id.vip_pay_weex_render_view);
            View oldView = null;
            // When there are children, any earlier render view is looked up by id and detached
            // from its parent.
            if (VipPayView.this.getChildCount() > 0) {
                oldView = VipPayView.this.findViewById(R.id.vip_pay_weex_render_view);
                removeFromParent(oldView);
            }
            // This second lookup runs only when the first found nothing, and removes a match
            // directly from this layout.
            if (oldView == null) {
                oldView = VipPayView.this.findViewById(R.id.vip_pay_weex_render_view);
                if (oldView != null) {
                    VipPayView.this.removeView(oldView);
                }
            }
            // addView throws IllegalStateException if the child still has a parent, so the new
            // view is detached first.
            if (oldView == null) {
                removeFromParent(view);
            }
            VipPayView.this.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            VipActionHelper.logInfo("VipWeexView", "=====onViewCreated======");
            if (renderListener != null) {
                renderListener.onViewCreated(mWXSDKInstance, view);
            }
        }

        @Override
        public void onRefreshSuccess(WeexInstance mWXSDKInstance, int width, int height) {
            if (renderListener != null) {
                renderListener.onRefreshSuccess(mWXSDKInstance, width, height);
            }
        }

        @Override
        public void onRenderSuccess(WeexInstance mWXSDKInstance, int width, int height) {
            resetView();
            // Reports load performance for this instance, using its context, bundle URL,
            // performance data and track params.
            ThreadManager.getInstance().trackAdapter.commit(mWXSDKInstance.context, mWXSDKInstance.bundleUrl, "load", mWXSDKInstance.performance, mWXSDKInstance.trackParams);

            VipActionHelper.logInfo("VipWeexView", "=====onRenderSuccess======");
            if (renderListener != null) {
                renderListener.onRenderSuccess(mWXSDKInstance, width, height);
            }
        }

        @Override
        public void onException(WeexInstance mWXSDKInstance, String errCode, String msg) {
            // Errors are only logged and forwarded; the view already shown is left in place.
            VipActionHelper.logInfo("VipWeexView", "=====onException======");
            if (renderListener != null) {
                renderListener.onException(mWXSDKInstance, errCode, msg);
            }
        }
    };

    public VipPayView(Context context) {
        this(context, null);
    }

    public VipPayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        try {
            // Registration runs on every construction; a WXException is only printed, so the view
            // still builds.
            WXSDKEngine.registerModule("vipTransaction", VipWeexModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }

        setBackgroundColor(Color.WHITE);

    }

    public final void resetView() {

    }

    /**
     * 加载页面
     */
    public void loadPage(String url, String bundleUrl, Map<String, Object> params) {
        // A null or empty URL returns before anything changes, so the current page and instance
        // stay as they are.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.pageUrl = url;
        this.renderParams = null;

        // The old instance is destroyed and cleared so that getWXSDKInstance below builds a new
        // one.
        if (weexInstance != null) {
            weexInstance.destroy();
            weexInstance = null;
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            Uri uri = Uri.parse(pageUrl);
            try {
                // parseInt throws NumberFormatException when a parameter is absent, and the catch
                // keeps the earlier values. If width parses but height does not, viewWidth is
                // updated while viewHeight keeps its old value, and requestLayout is skipped.
                viewWidth = Integer.parseInt(uri.getQueryParameter("width"));
                viewHeight = Integer.parseInt(uri.getQueryParameter("height"));
                requestLayout();
            } catch (Exception e) {
                VipActionHelper.logVerbose("VipWeexView", "rul中么有Weex页面中的宽高信息");
            }
            try {
                String showLoadingVal = uri.getQueryParameter("showLoading");
                // Only "1" or any case of "true" turns loading on; an absent parameter gives null
                // and thus false.
                if ("1".equals(showLoadingVal) || "true".equalsIgnoreCase(showLoadingVal)) {
                    showLoading = true;
                } else {
                    showLoading = false;
                }
            } catch (Exception e) {
                VipActionHelper.logVerbose("VipWeexView", "rul中么有Weex页面中的宽高信息");
                showLoading = false;
            }
        }
        resetView();
        if (viewWidth > 0 && viewHeight > 0) {
            if (renderParams == null) {
                renderParams = new HashMap<String, Object>();
            }
            renderParams.put("width", 750);
            // Scales the page to a 750-wide canvas. Example: width=375 and height=500 give
            // 500*750/375 = 1000. Integer division truncates any fraction.
            renderParams.put("height", viewHeight * 750 / viewWidth);
        }
        String pageUrl = this.pageUrl;
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        if (weexInstance == null) {
            weexInstance = getWXSDKInstance();
        }
        this.pageUrl = pageUrl;
        this.renderParams = null;
        HashMap<String, Object> options = new HashMap<String, Object>();
        // The log shows bundleUrl, or pageUrl when bundleUrl is empty, followed by the page URL.
        VipActionHelper.logInfo("VipWeexView", MiscUtils.formatWithParams(
                options,
                "bundleUrl",
                TextUtils.isEmpty(bundleUrl) ? pageUrl : bundleUrl,
                "=====render======").append(this.pageUrl
        ).toString());
        weexInstance.renderListener = internalRenderListener;
        // APPEND_ASYNC renders off the calling path; results arrive later through
        // internalRenderListener.
        weexInstance.render(this.pageUrl, this.pageUrl, options, "", WXRenderStrategy.APPEND_ASYNC);
    }

    /**
     * Does nothing for null or for a view whose parent is not a ViewGroup.
     */
    public final void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() != null &&
                (view.getParent() instanceof ViewGroup)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Synchronized lazy creation: it returns the held instance, or creates one with this view's
     * context if none is held.
     */
    public synchronized WeexInstance getWXSDKInstance() {
        if (weexInstance == null) {
            weexInstance = new WeexInstance(context);
        }
        return weexInstance;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = widthMeasureSpec;
        int h = heightMeasureSpec;
        // Example: a 1080-pixel width spec with no padding and a 375x500 page gives innerWidth
        // 1080 and an exact height of 1080*500/375 = 1440. The width passed on is innerWidth
        // itself, so horizontal padding reduces the measured width.
        if (viewWidth > 0 && viewHeight > 0) {
            int innerWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            h = MeasureSpec.makeMeasureSpec(innerWidth * viewHeight / viewWidth, MeasureSpec.EXACTLY);
            w = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(w, h);
    }

    /**
     * May be replaced at any time; later events go to the new listener, and null stops forwarding.
     */
    public void setRenderListener(WeexRenderListener renderListener) {
        this.renderListener = renderListener;
    }
}
