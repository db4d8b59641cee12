package com.youku.evnelor.view.h5.plugin;

import app.util.LogUtils;

import com.youku.evnelor.view.EvneLorWebView;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;

/**
 * The pop layer's own bridge for the page it shows: "close" closes the layer.
 */
public class EvneLorWVPlugin extends JsBridge {

    private final EvneLorWebView popView;

    public EvneLorWVPlugin(EvneLorWebView popView) {
        this.popView = popView;
        mContext = popView.getContext();
    }

    @Override
    public boolean execute(String action, String params, JsCallback jsCallback) {
        if ("close".equals(action)) {
            try {
                popView.closeView();
                jsCallback.success();
            } catch (Throwable t) {
                LogUtils.logException(false, "EvneLorWVPlugin.close.error", t);
                jsCallback.error(t.toString());
            }
            return true;
        }
        return false;
    }
}
