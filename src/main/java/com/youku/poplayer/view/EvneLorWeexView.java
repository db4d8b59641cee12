/*
 * Shows a pop-layer popup whose content is a Weex page taken from the pop request's config params.
 * createView registers a tracking module once per process, closes the view if the Weex JS
 * framework is not initialized, and parses the params JSON. It then builds an EvneLorWeexHolder
 * that points back to this view through a weak reference and a render listener, and calls loadWeex
 * on the main thread. loadWeex renders inline weexSource in preference to weexUrl. Activity
 * pause/resume and incoming events are forwarded to the holder as Weex events, and releaseWeex
 * destroys it.
 */
package com.youku.poplayer.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;

import app.ui.helper.AppHelper;
import popview.base.PopView2;
import app.util.LogUtils;
import app.common.helpers.MiscUtils;
import app.evnelor.handler.EvneLorWeexRenderListener;
import app.evnelor.handler.EvneLorWeexShowTask;
import app.popview.weex.EvneLorWeexHolder;
import app.weex.core.WeexInstance;

import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.alibaba.poplayer.utils.PopLayerSharedPrererence;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXRenderStrategy;
import com.youku.poplayer.view.weextool.PopLayerTrackingEventModule;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@PLViewInfo(type = "weex")
public class EvneLorWeexView extends PopView2 {
    public EvneLorWeexHolder weexInstance;
    public String weexUrl;
    public String weexSource;
    /**
     * Static, so shared by every instance; it is set after the first attempt even when
     * registration throws, so later views skip registration.
     */
    public static boolean moduleRegistered = false;
    /**
     * Wall-clock milliseconds at which loadWeex last ran without throwing; stays 0 if loadWeex
     * never got that far.
     */
    public long renderTime = 0;
    /** The rendered weex view, added once rendering succeeds. */
    public View innerView;

    public EvneLorWeexView(Context context) {
        super(context);
    }

    @Override
    public void releaseWeex() {
        super.releaseWeex();
        // Any failure while destroying the holder is swallowed so that release never propagates an
        // exception.
        try {
            WeexInstance instance = this.weexInstance;
            if (null != instance) {
                instance.destroy();
            }
            attachedObject = null;
        } catch (Throwable e) {
        }
    }

    /**
     * Closes the view first and only then logs the error under the request's UUID; a failure in
     * either step is logged instead of thrown, so this can be called from inside catch blocks.
     */
    public final void closeOnException(PopRequest request, String message) {
        try {
            closeView();
            LogUtils.logTrackError("containerLifeCycle", HuDongPopRequest.getUUID(request), message);
        } catch (Throwable e) {
            LogUtils.logException(false, "EvneLorWeexView.closeOnException error.", e);
        }
    }

    @Override
    public void createView(Context context, final PopRequest request) throws JSONException {
        HuDongPopRequest popRequest = (HuDongPopRequest) request;
        if (!moduleRegistered) {
            try {
                WXSDKEngine.registerModule("PopLayerTrackingEventModule", PopLayerTrackingEventModule.class);
            } catch (WXException e) {
                e.printStackTrace();
            }
            moduleRegistered = true;
        }
        if (!WXEnvironment.JsFrameworkInit) {
            // 如果Weex未初始化完成，退出。
            closeOnException(popRequest, "EvneLorWeexView.weexInstance.Weex not ready.close.");
            return;
        }
        setVisibility(View.INVISIBLE);
        JSONObject localSetting = null;
        try {
            String setting = popRequest.getConfigItem().params;
            if (!TextUtils.isEmpty(setting)) {
                localSetting = (JSONObject) new JSONTokener(setting).nextValue();
            }
            // Missing or empty params return here without closing the view and without creating a
            // holder. Params that parse to a non-object, such as an array, fail the cast and take
            // the catch path, which closes the view.
            if (localSetting == null) {
                return;
            }
        } catch (Throwable e) {
            LogUtils.logException(false, "EvneLorWeexView init fail.", e);
            closeOnException(popRequest, "EvneLorWeexView init fail.");
            return;
        }
        // The holder must exist before loadWeex runs, since loadWeex returns early when it is
        // null.
        weexInstance = new EvneLorWeexHolder(context);
        weexInstance.weexViewRef = new WeakReference<EvneLorWeexView>(EvneLorWeexView.this);
        weexInstance.renderListener = new EvneLorWeexRenderListener(this, popRequest);
        // modalThreshold is scaled from 0..1 to an alpha of 0..255 and truncated, e.g. 0.5 gives
        // 127; getInfo converts it back.
        setPenetrateAlpha((int) (popRequest.getConfigItem().modalThreshold * 255.0));
        setFindTextureSurfaceViewRectWhenTouch(popRequest.getConfigItem().enableSpecialViewTouchIntercept);

        // Stored before loading because loadWeex reads the request for the UUID used in the page
        // name and for closeOnException.
        setPopRequest(popRequest);
        try {
            weexSource = localSetting.optString("weexSource");
            weexUrl = localSetting.optString("weexUrl");

            // Rendering is started from the main thread; from any other thread the work is posted
            // to this view's message queue through an EvneLorWeexShowTask.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                post(new EvneLorWeexShowTask(this));
            } else {
                loadWeex();
            }
        } catch (Throwable e) {
            LogUtils.logException(false, "EvneLorWeexView.createView error.", e);
        }
    }

    public final void loadWeex() {
        try {
            if (null == weexInstance) {
                LogUtils.logInfo("EvneLorWeexView.renderWeexOnMainThread mInstance == null");
                return;
            }
            //如果weexSource有值
            if (!TextUtils.isEmpty(weexSource)) {
                LogUtils.logInfo("EvneLorWeexView.load weexSource: {%s}.", weexSource);
                String uuid = HuDongPopRequest.getUUID(getPopRequest());
                // e.g. uuid "a1" and groupId "g" give "evnelor weex view.uuid=a1.groupId=g".
                String name = "evnelor weex view." + "uuid=" + uuid;
                String groupId = getParam("groupId");
                if (!TextUtils.isEmpty(groupId)) {
                    name += ".groupId=" + groupId;
                }
                // The name built above identifies the instance, and weexSource is rendered
                // directly with the APPEND_ASYNC strategy.
                weexInstance.render(name, weexSource,
                        null, null, WXRenderStrategy.APPEND_ASYNC);
            }

            //如果weexUrl有值
            else if (!TextUtils.isEmpty(weexUrl)) {
                LogUtils.logInfo("EvneLorWeexView.load url: %s", weexUrl);
                // The decoded URL replaces the field, so getInfo and error messages show the
                // decoded form; the same string is passed as both page name and URL.
                weexUrl = URLDecoder.decode(weexUrl, "utf-8");
                weexInstance.renderByUrl(weexUrl, weexUrl,
                        null, null, WXRenderStrategy.APPEND_ASYNC);
            }
            // Set even when neither weexSource nor weexUrl is present and nothing was rendered.
            renderTime = System.currentTimeMillis();
        } catch (Throwable e) {
            LogUtils.logException(false, "EvneLorWeexView.renderWeexOnMainThread error.", e);
            closeOnException(getPopRequest(),
                    MiscUtils.buildMessage("renderWeexOnMainThread.exception.weexurl=").append(weexUrl).toString());
        }
    }

    @Override
    public void onActivityPaused() {
        try {
            if (weexInstance != null) {
                // The page receives the background event before the instance is paused, while it
                // can still handle it; an empty map is sent as the payload.
                weexInstance.fireEvent("WV.Event.APP.Background", new HashMap<String, Object>());
                LogUtils.logInfo("send event:WV.Event.APP.Background");
                weexInstance.onActivityPause();
            }
        } catch (Throwable e) {
            LogUtils.logException(false, "Weex onActivityPaused error", e);
        }
    }

    @Override
    public void onActivityResumed() {
        try {
            if (weexInstance != null) {
                // The active event is fired before onActivityResume, the same event-then-lifecycle
                // order used on pause.
                weexInstance.fireEvent("WV.Event.APP.Active", new HashMap<String, Object>());
                LogUtils.logInfo("send event:WV.Event.APP.Active");
                weexInstance.onActivityResume();
            }
        } catch (Throwable e) {
            LogUtils.logException(false, "Weex onActivityResumed error", e);
        }
    }

    @Override
    public void onReceiveEvent(String eventName, String params) {
        try {
            LogUtils.logInfo("EvneLorWeexView.onReceiveEvent{%s,%s}.", eventName, params);
            if (weexInstance != null) {
                //params是一个json格式的字符串。
                HashMap<String, Object> mapParams = null;
                // With empty params, or params that fail to parse, mapParams stays null and the
                // event is still fired with a null payload.
                if (!TextUtils.isEmpty(params)) {
                    try {
                        JSONObject jsonObj = new JSONObject(params);
                        Iterator<String> keys = jsonObj.keys();
                        HashMap<String, Object> parsed = new HashMap<>();
                        String key = null;
                        while (keys.hasNext()) {
                            key = keys.next();
                            // Values keep their org.json types, so '{"a":1,"b":{"c":2}}' yields an
                            // Integer for "a" and a nested JSONObject for "b", not a nested map.
                            parsed.put(key, jsonObj.get(key));
                        }
                        mapParams = parsed;
                    } catch (Exception e) {
                        LogUtils.logException(false, "EvneLorWeexView.getMapForJson error.", e);
                    }
                }
                weexInstance.fireEvent(eventName, mapParams);
            }
        } catch (Throwable e) {
            LogUtils.logException(false, "EvneLorWeexView.onReceiveEvent error.", e);
        }
    }

    @Override
    public SpannableStringBuilder getInfo() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        try {
            final BaseConfigItem configItem = ((HuDongPopRequest) getPopRequest()).getConfigItem();
            AppHelper.appendLabelledSpan(sb, "UUID", configItem.uuid, null, new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    // The dialog uses the application context with a system alert window type, so
                    // it does not depend on an activity window.
                    final AlertDialog builder = new AlertDialog.Builder(getContext().getApplicationContext(), AlertDialog.THEME_HOLO_LIGHT)
                            .setMessage(configItem.toString())
                            .setTitle(String.format("Configuration Item for %s", configItem.uuid)).create();
                    builder.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    builder.show();
                }
            });
            AppHelper.appendLabelledSpan(sb, "PopTimes", PopLayerSharedPrererence.getPopCountsFor(configItem.uuid, -1) + "", null, null);
            AppHelper.appendLabelledSpan(sb, "WeexUrl", weexUrl, null, null);
            AppHelper.appendLabelledSpan(sb, "Event", ((HuDongPopRequest) getPopRequest()).getEvent().toString(), null, null);
            // Shows the alpha both as a fraction and raw, e.g. 127 becomes "0.50/127".
            AppHelper.appendLabelledSpan(sb, "ModalThreshold", String.format("%.2f", getPenetrateAlpha() / 255f) + "/" + getPenetrateAlpha(), null, null);
        } catch (Throwable e) {
            // Rows appended before the failure are kept, and an Error row with the formatted
            // exception is added after them.
            AppHelper.appendLabelledSpan(sb, "Error", MiscUtils.formatError(e, MiscUtils.buildMessage("getInfo Error.Message:")), null, null);
        }
        return sb;
    }
}
