/*
 * Hosts Weex-rendered content inside the danmaku component. createInstance builds a WeexInstance
 * and makes this view its listener, and each view the instance delivers replaces the current
 * children and fills the frame. dispatchEvent posts a RenderTask to the inherited handler, which
 * renders the inherited bundleUrl with the event name and callback id. destroy releases the
 * instance and nulls it out.
 */
package com.youku.danmakunew.business.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import app.weex.core.WeexInstance;
import app.weex.core.WeexViewListener;

import com.taobao.weex.common.WXRenderStrategy;
import com.youku.danmaku.core.view.DmWeexComponent;

import java.util.HashMap;
import java.util.Map;

public class DmWeexView extends DmWeexComponent implements WeexViewListener {

    /**
     * Null before createInstance and after destroy; every user checks for that.
     */
    public WeexInstance weexInstance;

    public DmWeexView(Context context) {
        super(context, null);
    }

    @Override
    public void createInstance() {
        Context context = getContext();
        weexInstance = new WeexInstance(context);
        weexInstance.renderListener = this;
    }

    @Override
    public void clearSkinSelection() {
        if (weexInstance != null) {
            weexInstance.fireGlobalEvent("YKDMEventClearSkinSelectState", null);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (weexInstance != null) {
            weexInstance.destroy();
            weexInstance = null;
        }
    }

    @Override
    public void onViewCreated(WeexInstance weexInstance, View view) {
        // Clearing first keeps only the most recent rendered view on screen.
        this.removeAllViews();
        this.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onRenderSuccess(WeexInstance weexInstance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WeexInstance weexInstance, int width, int height) {

    }

    @Override
    public void onException(WeexInstance weexInstance, String errCode, String msg) {

    }

    /**
     * The event is dropped when no handler is set; the args map only carries bundleUrl.
     */
    @Override
    public void dispatchEvent(String eventType, String callbackId) {
        Map<String, Object> args = new HashMap<>();
        args.put("bundleUrl", bundleUrl);
        Handler handler = this.handler;
        if(handler != null) {
            RenderTask renderTask = new RenderTask(eventType, args, callbackId);
            handler.post(renderTask);
        }
    }

    public class RenderTask implements Runnable {
        public String eventName;
        public Map<String, Object> params;
        public String callbackId;

        public RenderTask(String eventName, Map<String, Object> params, String callbackId) {
            this.eventName = eventName;
            this.params = params;
            this.callbackId = callbackId;
        }

        @Override
        public void run() {
            // The check runs when the task executes, not when it is posted, because destroy may
            // null the instance in between; an empty event name renders nothing.
            if(weexInstance == null || TextUtils.isEmpty(eventName)) {
                return;
            }
            weexInstance.renderByUrl(bundleUrl, eventName, params, callbackId, WXRenderStrategy.APPEND_ASYNC);
        }
    }
}
