package com.youku.arch.v2.weex;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

import c.i0.o0.b_2;
import c.i0.o0.j_2;

/**
 * A view showing one weex page. render starts a fresh instance (the previous one is destroyed),
 * refresh gives the running instance new data; the render listener hears how it went, after this
 * view has taken the page's view as its child.
 */
public class WeexView extends FrameLayout implements b_2 {
    public j_2 instance;
    public b_2 renderListener;
    public Handler handler;
    public String mRequestUrl;

    public WeexView(Context context) {
        super(context);
    }

    public void setRenderListener(b_2 listener) {
        this.renderListener = listener;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getmRequestUrl() {
        return mRequestUrl;
    }

    public void render(String url, Map<String, Object> params, String data) {
        if (instance != null) {
            instance.destroy();
        }
        mRequestUrl = url;
        instance = new j_2(getContext());
        instance.registerRenderListener(this);
        instance.render(url, params, data);
    }

    public void refresh(String data) {
        if (instance != null) {
            instance.refreshInstance(data);
        }
    }

    public void destroy() {
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
        removeAllViews();
    }

    @Override
    public void onViewCreated(j_2 wxInstance, View view) {
        removeAllViews();
        addView(view);
        if (renderListener != null) {
            renderListener.onViewCreated(wxInstance, view);
        }
    }

    @Override
    public void onRenderSuccess(j_2 wxInstance, int width, int height) {
        if (renderListener != null) {
            renderListener.onRenderSuccess(wxInstance, width, height);
        }
    }

    @Override
    public void onRefreshSuccess(j_2 wxInstance, int width, int height) {
        if (renderListener != null) {
            renderListener.onRefreshSuccess(wxInstance, width, height);
        }
    }

    @Override
    public void onException(j_2 wxInstance, String errCode, String msg) {
        if (renderListener != null) {
            renderListener.onException(wxInstance, errCode, msg);
        }
    }
}
