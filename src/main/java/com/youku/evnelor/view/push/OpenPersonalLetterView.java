/*
 * A pop layer that asks the user to turn on push notifications or subscribe to a notification tag,
 * with its body rendered from a GaiaX template. initView reads the parsed material from the config
 * item and branches. With notifications on, it queries the server switch through
 * SubscribeResponseCallback. Otherwise it fetches dynamic params, merges them into the material
 * and then shows the layer, or shows the layer directly, and it may also set the server switch.
 * Outcomes leave through sendResultBroadcast as in-process local broadcasts. The closed flag,
 * shared by the timeout handler, closeOnce and onClosed, keeps auto-close from acting once the
 * layer is gone.
 */
package com.youku.evnelor.view.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.framework.ui.page.activity.ActivityProvider;
import app.home.util.HomeUtils;
import app.evnelor.trumpet.letter.SubscribeResponseCallback;
import app.evnelor.trumpet.letter.PersonalLetterSubscriber;
import app.evnelor.trumpet.letter.LetterEventListener;
import app.evnelor.util2.PopMonitor;
import app.evnelor.util2.EvneLorMonitor;
import app.evnelor.util2.EvneLorUtils;
import app.context.AppContext;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.evnelor.view.YoukuPopBaseView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;
import com.youku.service.push.utils.PushManager;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.Iterator;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;

import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

import render.size.data.FloatTemplateData;

@PLViewInfo(type = "view_type_68")
public class OpenPersonalLetterView extends YoukuPopBaseView implements GaiaX.k_2, GaiaX.c_2 {
    /**
     * Parsed material, taken from the config item in initView; null until then, and
     * sendResultBroadcast and getParams skip their work while it is null.
     */
    public XspaceConfigBaseItem.MaterialInfo.MaterialValue formattedMaterial;
    public static final String TAG = OpenPersonalLetterView.class.getSimpleName();
    public FrameLayout container = null;
    /**
     * Set by closeOnce after a successful dismiss and by onClosed; the timeout handler checks it
     * so that a layer the user already closed is not reported or closed again.
     */
    public boolean closed = false;
    /**
     * Passed unchanged to the close report in onClosed.
     */
    public boolean reported = false;
    /**
     * Set when the template render is requested; onClosed measures the stay time from it.
     */
    public long startTime;
    public int marginTop;
    /**
     * Bound to the main looper, so the auto-close message, the deferred dismiss and the posted
     * showSubscribeLayer all run on the UI thread whatever thread schedules them.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // Message 0 is the auto-close timer armed in d; it logs an "auto" close, broadcasts a
            // failed result and closes.
            if (msg.what == 0) {
                if (!closed) {
                    PopMonitor.getInstance().onClose(baseConfigItem, "auto");
                    sendResultBroadcast(OpenPersonalLetterView.this, "超时未点击", false);
                    closeOnce();
                }
            }
        }
    };

    public OpenPersonalLetterView(Context context) {
        super(context);
    }

    /**
     * 发送结果到业务回调
     */
    public static void sendResultBroadcast(OpenPersonalLetterView openPersonalLetterView, String msg, boolean result) {
        // Without a context or parsed material nothing is sent, so any caller that runs before
        // initView reports nothing.
        if (openPersonalLetterView.context != null && openPersonalLetterView.formattedMaterial != null) {
            Intent intent = new Intent("open_notification_action");

            intent.putExtra("notificationType", openPersonalLetterView.formattedMaterial.enableNotificationType);
            String noticeTag = openPersonalLetterView.formattedMaterial.enableNotificationType;
            String noticeSrc = openPersonalLetterView.formattedMaterial.notificationSource;
            // A source of "default" is expanded with the tag, so tag "live" yields
            // "pg_live_default"; getParams builds the same value for its requests.
            if (noticeSrc.equals("default")) {
                noticeSrc = "pg_" + noticeTag + "_" + "default";
            }
            intent.putExtra("notificationSource", noticeSrc);
            intent.putExtra("message", msg);
            intent.putExtra("result", result);

            // h5 上报数据装配
            HashMap map = new HashMap();
            map.put("notificationSource", noticeSrc);
            map.put("message", msg);
            map.put("result", result + "");
            intent.putExtra("weex_msg", map);
            map.toString();

            // LocalBroadcastManager delivers only to receivers registered in this process.
            LocalBroadcastManager.getInstance(openPersonalLetterView.context).sendBroadcast(intent);
        }
    }

    @Override
    public void initView() {

        // Without a config item the view neither renders nor dismisses itself.
        if (xspaceConfigItem == null) {
            return;
        }

        formattedMaterial = xspaceConfigItem.materialInfo.formatMaterialValue;

        // Logged before any branch, so it is recorded even when the layer never renders.
        trackClick(formattedMaterial.jumpUrl);

        // 通知是否开启
        if (PushManager.isNotificationEnabled(ActivityProvider.getCurrentActivity())) {
            // With notifications already on, the layer's fate depends on the switch-get response
            // handled by SubscribeResponseCallback.
            final PersonalLetterSubscriber personalLetterSubscriber = new PersonalLetterSubscriber(this);
            app.evnelor.util.EvneLorUtils.sendMtopWithMap("mtop.youku.xpush.switch.get", getParams(), new SubscribeResponseCallback(this, personalLetterSubscriber));
        } else {
            //   开启通知
            //   弹窗拼装动态参数
            if (formattedMaterial.passParamType.equals("dynamicObtain")) {
                // The layer is shown only after the remote params merge in; on failure
                // fetchDynamicParams dismisses instead.
                fetchDynamicParams();
            } else {
                showSubscribeLayer();
            }
            // huawei特殊处理, 不需要获取push开关,自己通知发送结果
            if (!isHuawei() && !TextUtils.isEmpty(formattedMaterial.eventType)) {
                // Runs alongside the layer's display, not after user input, and only when an event
                // type is set and isHuawei() is false.
                setPushSwitch();
            }
        }

    }

    /**
     * Synchronized so that a timeout and another close racing on the flag dismiss only once.
     * closed stays false when contentView is null or dismiss throws, so a later call can try
     * again.
     */
    public synchronized void closeOnce() {
        if (closed) {
            return;
        }
        if (contentView != null) {
            try {
                dismiss();
                closed = true;
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Caps the layer width at 345 dp on pads and large screens and 440 dp elsewhere, never wider
     * than the screen. Example: if 440 dp converts to 1320 px on a 1080 px wide phone, the result
     * is 1080.
     */
    public int getViewWidth(Context c) {
        int layerScreenWidth = DisplayUtils.getScreenWidth(c);
        int screenWidth;
        if (DeviceUtils.isPad(c) || DeviceUtils.isLargeScreen()) {
            screenWidth = HomeUtils.dpToPx(c, 345);
        } else {
            screenWidth = HomeUtils.dpToPx(c, 440);
        }
        if (screenWidth >= layerScreenWidth) {
            screenWidth = layerScreenWidth;
        }
        return screenWidth;
    }


    /**
     * Builds the switch API params: tag is enableNotificationType and ext is JSON holding src.
     * Example: source "default" with tag "live" gives tag "live" and ext
     * {"src":"pg_live_default"}. With no material the map is empty.
     */
    private HashMap getParams() {
        HashMap map = new HashMap();
        if (formattedMaterial != null) {
            String noticeSrc = formattedMaterial.notificationSource;
            String tag = formattedMaterial.enableNotificationType;
            JSONObject ext = new JSONObject();
            String source = "";
            if (noticeSrc.equals("default")) {
                source = "pg_" + tag + "_" + "default";
            } else {
                source = noticeSrc;
            }
            ext.put("src", source);
            map.put("tag", tag);
            map.put("ext", ext.toJSONString());
        }
        return map;
    }

    /**
     * Matches only the "huawei" brand, ignoring case. EvneLorOpenHwPushView.isHuaweiDevice also
     * accepts "honor".
     */
    public final boolean isHuawei() {
        String deviceBrand = android.os.Build.BRAND;
        if (!TextUtils.isEmpty(deviceBrand)) {
            if (deviceBrand.equalsIgnoreCase("huawei")) {
                return true;
            }
        }
        return false;
    }

    public final void setPushSwitch() {
        // Adds flag "true" to the shared params, making this a request to turn the switch on.
        HashMap map = getParams();
        map.put("flag", "true");
        // The "default" tag never reaches the switch-set API.
        if (!map.get("tag").equals("default")) {
            app.evnelor.util.EvneLorUtils.sendMtopWithMap("mtop.youku.xpush.switch.set",
                    map, new MtopCallback() {
                        @Override
                        public void onFinished(MtopResult mtopResult, Object o) {
                            MtopResponse res = mtopResult.response;

                            // Failed API calls and a null data object produce no broadcast or
                            // toast.
                            if (res.isApiSuccess()) {
                                org.json.JSONObject jsonObject = res.getDataJsonObject();
                                if (jsonObject != null) {
                                    try {
                                        // Only when isHuawei() is true does the callback report: a
                                        // true "success" broadcasts a positive result and shows
                                        // successToast; anything else broadcasts failure and
                                        // toasts failureToast or a built-in fallback. A missing
                                        // key throws JSONException and is broadcast as an error.
                                        if (isHuawei()) {   // huawei 需要自己发送结果通知前端
                                            if (jsonObject.getBoolean("success") && getContext() != null) {
                                                // android 开启通知成功 则广播
                                                sendResultBroadcast(OpenPersonalLetterView.this, "", true);
                                                ToastUtil.showToast(getContext(), jsonObject.getString("successToast"));
                                            } else {
                                                String failureToast = jsonObject.getString("failureToast");
                                                sendResultBroadcast(OpenPersonalLetterView.this, "开启失败,请重试", false);
                                                if (!TextUtils.isEmpty(failureToast)) {
                                                    ToastUtil.showToast(getContext(), failureToast);
                                                } else {
                                                    ToastUtil.showToast(getContext(), "开启失败，请点击重试");
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        // 开启异常
                                        sendResultBroadcast(OpenPersonalLetterView.this, "开启异常,请重试", false);
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /***
     * 获取预拉取的接口内容
     */
    public final void fetchDynamicParams() {
        // The telemetry state stays "fail" unless the merge succeeds and showSubscribeLayer is
        // posted.
        MtopCallback callback = new MtopCallback() {
            @Override
            public void onFinished(MtopResult mtopResult, Object o) {
                MtopResponse res = mtopResult.response;
                String state = "fail";
                if (res.isApiSuccess()) {
                    org.json.JSONObject jsonObject = res.getDataJsonObject();
                    try {
                        // A null data object or a missing "model" throws inside this try, which
                        // broadcasts a fetch error and dismisses.
                        org.json.JSONObject dynamicModel = jsonObject.getJSONObject("model");
                        //merge
                        org.json.JSONObject matJson = new org.json.JSONObject(xspaceConfigItem.materialInfo.materialValue);
                        Iterator<String> keys = dynamicModel.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = dynamicModel.getString(key);
                            matJson.put(key, value);
                        }
                        xspaceConfigItem.materialInfo.materialValue = matJson.toString();
                        // The merged JSON is re-parsed into formatMaterialValue and kept as
                        // materialValue; showSubscribeLayer renders from that string.
                        xspaceConfigItem.materialInfo.formatMaterialValue = JSON.parseObject(xspaceConfigItem.materialInfo.materialValue, XspaceConfigBaseItem.MaterialInfo.MaterialValue.class);
                        if (timeoutHandler != null) {
                            // The response may arrive off the UI thread, so the inflate and render
                            // are posted to the main looper.
                            timeoutHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showSubscribeLayer();
                                }
                            });
                            state = "success";
                        } else {
                            dismiss();
                            sendResultBroadcast(OpenPersonalLetterView.this, "动态参数结构异常", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendResultBroadcast(OpenPersonalLetterView.this, "动态参数获取异常", false);
                        dismiss();
                    }
                    if (jsonObject != null) {
                        jsonObject.toString();
                    }
                } else {
                    dismiss();
                    sendResultBroadcast(OpenPersonalLetterView.this, "动态参数接口异常", false);
                    res.toString();
                }
                // yk_evnelor_dynamicObtain
                HashMap arg = new HashMap();
                arg.put("scene", "evnelorOnUniversalEvent");
                arg.put("taskID", entityId + "");
                arg.put("state", state);
                arg.put("url", formattedMaterial.preCustomApi + "");
                arg.put("param", formattedMaterial.preCustomParam + "");
                arg.put("responsiveType", EvneLorUtils.getDeviceType(AppContext.getAppContext()));
                ServiceFacade.utCustomEvent("page_evnelor", 19999, "yk_evnelor_dynamicObtain", "", "", arg);
            }
        };

        // An empty API or param logs a fail event up front, and the request below is still sent.
        if (formattedMaterial.preCustomApi.isEmpty() || formattedMaterial.preCustomParam.isEmpty()) {
            // yk_evnelor_dynamicObtain
            HashMap arg = new HashMap();
            arg.put("scene", "evnelorOnUniversalEvent");
            arg.put("taskID", entityId + "");
            arg.put("state", "fail");
            arg.put("url", formattedMaterial.preCustomApi);
            arg.put("param", formattedMaterial.preCustomParam + "");
            arg.put("responsiveType", EvneLorUtils.getDeviceType(AppContext.getAppContext()));
            ServiceFacade.utCustomEvent("page_evnelor", 19999, "yk_evnelor_dynamicObtain", "", "", arg);
        }
        app.evnelor.util.EvneLorUtils.sendMtopWithJson(formattedMaterial.preCustomApi, formattedMaterial.preCustomParam, callback);
    }

    //实际展示弹窗
    public final void showSubscribeLayer() {
        // Kept invisible while the template renders, showing nothing half-built.
        setVisibility(INVISIBLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.layer_type_open_subscribe, null);
        container = contentView.findViewById(R.id.inner_push_body);
        //背景加事件占位，防止点外面消失
        View mBackground = contentView.findViewById(R.id.background);
        // The empty listener consumes taps on the backdrop, so they never reach views behind it.
        mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        prepareShow();

        int width = getViewWidth(context);
        String templateId = "pop-push-permission";
        // Pads and large screens use their own template id, matching the narrower width from
        // getViewWidth.
        if (DeviceUtils.isPad(context) || DeviceUtils.isLargeScreen()) {
            templateId = "pop-pad-push-permission";
        }

        // Render data is the raw material JSON, which includes any fields merged by
        // fetchDynamicParams.
        JSONObject renderData = JSON.parseObject(xspaceConfigItem.materialInfo.materialValue);
        // With notifications on, the subscription wording replaces titleMessage and btnMessage; an
        // empty or missing value keeps the original text.
        if (PushManager.isNotificationEnabled(getContext())) {
            String message = renderData.getString("subscriptionMessage");
            if (!TextUtils.isEmpty(message)) {
                renderData.put("titleMessage", message);
            }
            String btnMessage = renderData.getString("notifyBtnMessage");
            if (!TextUtils.isEmpty(btnMessage)) {
                renderData.put("btnMessage", btnMessage);
            }
        }

        LoadType loadType = LoadType.ASYNC_NORMAL;
        View templateContainer = container;
        Float templateWidth = (float) width;
        // container is null when the inflated layout lacks inner_push_body, and this throws before
        // any render is requested.
        if (templateContainer == null) {
            throw new IllegalArgumentException("param container is null");
        }
        // The template is laid out at the width from getViewWidth inside container; this view is
        // registered for the callbacks and a LetterEventListener for template events.
        GaiaX.m_2 alveniaParams = new GaiaX.m_2(templateId, "", "yk_evnelor", templateContainer.getContext(),
                templateContainer, renderData, new FloatTemplateData<>(templateWidth, null), null);
        alveniaParams.j = false;
        alveniaParams.k = false;
        alveniaParams.a(loadType);
        alveniaParams.v = null;
        alveniaParams.x = 0;
        alveniaParams.r = this;
        alveniaParams.o_4 = new LetterEventListener(this);
        alveniaParams.q = this;
        GaiaX.i().e(alveniaParams);
        // Stamped after the render request, so the stay time in onClosed includes the render time.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void d(GaiaX.m_2 alveniaParams, View template) {
        // Re-inflates when contentView or container is null, as after onClosed clears contentView,
        // so the attach below always has a view.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.layer_type_open_subscribe, null);
        }
        if (container == null) {
            container = contentView.findViewById(R.id.inner_push_body);
        }
        try {
            // 添加自身view
            addView(contentView);

            // The container takes the template's layout height and the width from getViewWidth.
            int pageHeight = template.getLayoutParams().height;
            int viewWidth = getViewWidth(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, pageHeight);
            container.setLayoutParams(layoutParams);

            // 可见区域距离
            int windowVisibleWidth = (EvneLorUtils.getScreenWidth((Activity) context) - viewWidth) / 2;
            // The left margin computed above centers the container: a 1080 px screen with a 1000
            // px view gives (1080 - 1000) / 2 = 40.
            MarginLayoutParams view_params = (MarginLayoutParams) container.getLayoutParams();
            container.measure(FrameLayout.LayoutParams.MATCH_PARENT, pageHeight);

            //根据requestHeight计算实际高度，用于修改marginTop
            int sceneHeight = ((Activity) getContext()).findViewById(android.R.id.content).getHeight();
            // The content view reports 0 before its first layout, so the screen height stands in.
            if (sceneHeight <= 0) {
                sceneHeight = EvneLorUtils.getScreenHeight((Activity) context);
            }
            // Pins the container to the bottom: a 2200 px content area and a 600 px template give
            // a top margin of 1600.
            int offY = sceneHeight - pageHeight;
            marginTop = offY;

            // On pads and large screens the layer is raised by another 60 dp.
            if (DeviceUtils.isLargeScreen() || DeviceUtils.isPad(context)) {
                int offAdSpaceTop = 60;
                marginTop = marginTop - HomeUtils.dpToPx(context, offAdSpaceTop);
            }
            view_params.setMargins(windowVisibleWidth, marginTop, 0, 0);
            container.setLayoutParams(view_params);

            XspaceConfigBaseItem.MaterialInfo.MaterialValue formatMaterialValue = formattedMaterial;

            // The checkbox goes into the template's "checkbox" slot and starts selected; if the
            // template has no such slot, nothing is added.
            if (formatMaterialValue != null && formatMaterialValue.showCheckbox && context != null) {
                //提前扫码一遍
                String checkBoxKey = "checkbox";
                ViewGroup rootContainer = (ViewGroup) GaiaX.i().h().i(alveniaParams, checkBoxKey);
                //查找checkbox占位容器
                rootContainer = (ViewGroup) GaiaX.i().h().i(alveniaParams, checkBoxKey);
                if (rootContainer != null) {
                    CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.pop_view_check_box, null);
                    checkBox.setBackgroundResource(R.drawable.checkbox_style);
                    checkBox.setSelected(true);
                    rootContainer.addView(checkBox);
                }
            }

            // 增加pv
            app.evnelor.util.EvneLorUtils.increasePopShowCount(xspaceConfigItem.formatBizExtProperty.uuid);
            // 增加展示day
            app.evnelor.util.EvneLorUtils.saveShowDate(xspaceConfigItem.formatBizExtProperty.uuid);
            // 保存今日失效展示信息
            app.evnelor.util.EvneLorUtils.saveTodayInvalidConfigInfo(xspaceConfigItem);

            // autoCloseTime is in seconds: 5 becomes 5000 ms, and 0 or a negative value falls back
            // to 6000 ms.
            if (formattedMaterial.autoClose) {  //自动关闭
                int timeout = formattedMaterial.autoCloseTime * 1000;
                if (timeout <= 0) {
                    timeout = 6000;
                }
                Message msg = new Message();
                msg.what = 0;
                timeoutHandler.sendMessageDelayed(msg, timeout);
            }
            EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
            parameter.clientMsg = "gaiaX模版下载成功";
            parameter.scene = "evnelorAlveNiaSinglePullScene";
            parameter.state = "success";
            EvneLorMonitor.commitStat(parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void f(GaiaX.m_2 alveniaParams, View template) {
    }

    @Override
    public void bindRequest(final HuDongPopRequest popRequest) {

    }

    @Override
    public void dismiss() {
        // Deferring by 1 ms on the main-looper handler moves the base dismissal onto the UI
        // thread, since callers include network callbacks.
        if (timeoutHandler != null) {
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    OpenPersonalLetterView.super.dismiss();
                }
            }, 1);
        } else {
            super.dismiss();
        }
    }

    @Override
    public void onClosed() {
        super.onClosed();
        long now = System.currentTimeMillis();
        // Whole seconds, truncated: 7500 ms gives 7.
        int staySecs = (int) ((now - startTime) / 1000d);
        PopMonitor.getInstance().onBubbleClick(baseConfigItem, staySecs + "", reported);
        // Clearing contentView leaves closeOnce with nothing to dismiss, and the flag blocks the
        // timeout path.
        contentView = null;
        closed = true;
    }

    @Override
    public void onError(String s) {
        // Reports a failed template render with client code 2018; the layer is not dismissed here.
        EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
        parameter.clientMsg = "gaiaX模版下载失败";
        parameter.scene = "evnelorAlveNiaSinglePullScene";
        parameter.state = "fail";
        parameter.clientCode = "2018";
        EvneLorMonitor.commitStat(parameter);
    }

    @Override
    public void onEvent(String s, String s1) {
        super.onEvent(s, s1);
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    public interface Callback {}
}
