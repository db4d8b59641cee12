package com.youku.android.paysdk.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

import app.weex.core.WeexInstance;
import app.weex.core.WeexViewListener;

/**
 * Base of the cashier views that a page hosts: they follow the player's screen mode.
 */
public class VipPayViewBase extends FrameLayout implements WeexViewListener {
    /** "vertical", "horizontal" or "verticalfull"; null until the host tells one. */
    public String screenMode;

    /** The Weex page of the cashier, while one is shown. */
    public WeexInstance weexInstance;
    /** The url of the Weex page shown last; null once released. */
    public String weexPage;

    public VipPayViewBase(Context context) {
        super(context);
    }

    /** Takes the host's new screen mode and lays the cashier out again for it. */
    public void a(String screenMode) {
        this.screenMode = screenMode;
        requestLayout();
    }

    /** The view the cashier's page is shown in: this view itself. */
    public ViewGroup getWeexContatiner() {
        return this;
    }

    /** Shows the Weex page of the url in this view (an earlier page is ended first). */
    public void renderPage(String url, Map<String, Object> options, String jsonInitData) {
        if (weexInstance != null) {
            weexInstance.destroy();
        }
        weexPage = url;
        weexInstance = new WeexInstance(getContext());
        weexInstance.renderListener = this;
        weexInstance.renderByUrl(url, url, options, jsonInitData, WXRenderStrategy.APPEND_ASYNC);
    }

    /** The page could not be shown; a cashier with a fallback (e.g. an H5 page) overrides this. */
    public void onWeexException(WeexInstance instance, String errCode, String msg) {
        android.util.Log.w("VipPayViewBase", "weex page failed: " + errCode + " " + msg);
    }

    @Override
    public void onViewCreated(WeexInstance instance, View view) {
        ViewGroup container = getWeexContatiner();
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public void onRenderSuccess(WeexInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WeexInstance instance, int width, int height) {
    }

    @Override
    public void onException(WeexInstance instance, String errCode, String msg) {
        onWeexException(instance, errCode, msg);
    }
}
