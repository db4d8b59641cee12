package com.youku.live.livesdk.wkit.widget.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.media.live.widget.plugin.PluginHost;
import app.weex.core.WeexInstance;
import app.weex.core.WeexViewListener;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * A live room widget's Weex page: loads the page of a url into its own instance, shows the page's
 * view when it is created, and tells the page the room's screen type. The render outcome is
 * passed on to the listener set with {@link #setRenderListener(WeexViewListener)}.
 */
public class WeexWidgetView extends FrameLayout implements WeexViewListener {
    /** The page's instance; null before load and after the widget's destroy. */
    public WeexInstance instance;
    /** Set when the owning widget was destroyed; nothing is loaded after that. */
    public boolean destroyed;
    /** The widget host the page runs in. */
    public PluginHost renderer;
    public int screenType;
    private WeexViewListener renderListener;

    public WeexWidgetView(Context context) {
        super(context);
    }

    /** Loads the page of the url with the options; type names the page kind and is passed as the page name. */
    public void load(String url, Map<String, Object> options, String type) {
        if (destroyed) {
            return;
        }
        if (instance != null) {
            instance.listeners.remove(this);
            instance.destroy();
        }
        instance = new WeexInstance(getContext());
        instance.renderListener = this;
        instance.listeners.add(this);
        Map<String, Object> pageOptions = options == null ? new HashMap<String, Object>() : new HashMap<>(options);
        pageOptions.put("bundleUrl", url);
        instance.renderByUrl(url, type == null || type.isEmpty() ? url : type, pageOptions, null,
                WXRenderStrategy.APPEND_ASYNC);
    }

    public void attach(PluginHost renderer) {
        this.renderer = renderer;
    }

    public WeexInstance getWXSDKInstance() {
        return instance;
    }

    public void setRenderListener(WeexViewListener listener) {
        this.renderListener = listener;
    }

    /** Keeps the screen type and tells the page (global event "screenTypeChanged"). */
    public void setScreenType(int screenType) {
        this.screenType = screenType;
        if (instance != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("screenType", screenType);
            instance.fireGlobalEvent("screenTypeChanged", params);
        }
    }

    @Override
    public void onViewCreated(WeexInstance weexInstance, View view) {
        if (destroyed || view == null) {
            return;
        }
        removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (renderListener != null) {
            renderListener.onViewCreated(weexInstance, view);
        }
    }

    @Override
    public void onRenderSuccess(WeexInstance weexInstance, int width, int height) {
        if (renderListener != null) {
            renderListener.onRenderSuccess(weexInstance, width, height);
        }
    }

    @Override
    public void onRefreshSuccess(WeexInstance weexInstance, int width, int height) {
        if (renderListener != null) {
            renderListener.onRefreshSuccess(weexInstance, width, height);
        }
    }

    @Override
    public void onException(WeexInstance weexInstance, String errCode, String msg) {
        if (renderListener != null) {
            renderListener.onException(weexInstance, errCode, msg);
        }
    }
}
