/*
 * Shows a bottom-anchored dialog that asks the user to turn on push notifications, and reports its
 * exposure and the user's choice to analytics. show() copies the caller's config map, scene and
 * listener into static fields and hands the dialog to a PromptLayerController instead of showing
 * it itself. When the dialog is created, onCreate reads those statics and either renders a GaiaX
 * template, inflates a native layout or dismisses at once. Because the state is static, show()
 * must run before the dialog is created, and each call overwrites the config left by an earlier
 * one. Button clicks go through onClick to requestNotificationPermission and UTSettingDialogUtil.
 */
package com.youku.service.push.dialog.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.helpers.MiscUtils;
import brivorix.display.PromptLayerController;
import core.base.push.prefs.LocalSettings;
import push.settings.callback.DialogButtonHandler;
import push.settings.callback.DialogDismissListener;
import push.settings.callback.DialogErrorHandler;
import push.settings.callback.DialogEventHandler;
import push.settings.callback.DialogLoadErrorHandler;
import push.settings.callback.PushHintCallback;
import app.core.push.notify.state.PushDialogStateHolder;
import notification.ToastHelper;
import cdn.segment.download.OverlayPermissionUtil;
import app.core.stats.StatsReporter;
import render.size.data.FloatTemplateData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.service.push.utils.PushManager;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class NotificationSettingDialog extends Dialog implements View.OnClickListener {


    /**
     * Texts for the native layout, set by show() and applied in onCreate only when non-empty, so
     * the layout's own texts remain otherwise.
     */
    public static String title, subTitle;

    /**
     * 弹窗间隔时间 单位为秒
     */
    public static long dialogIntervalSecond;
    /**
     * 上次弹窗时间 单位为秒
     */
    public static long lastShowTime;

    /**
     * Default template data with the keys index, index_btn_txt, index_img3 and index_title; show()
     * replaces it with the serialized caller map, and onCreate parses it as the GaiaX data.
     */
    public static String pushConfigJson = "{\n" +
            "  \"index\": \"随时关注影片上线时间\",\n" +
            "  \"index_btn_txt\": \"立即开启\",\n" +
            "  \"index_img3\": \"https://static.example/push/1656037365059/875b45a87b4898d88f5924fadc1828ee.png\",\n" +
            "  \"index_title\": \"开启手机通知\"\n" +
            "}";

    /**
     * Chooses the path in onCreate: empty means the default GaiaX template with no interval check,
     * "1" means the interval-checked dialog, and any other value dismisses it.
     */
    public static String dialogType = "";
    /**
     * Set by show() and called from onClick and requestNotificationPermission; it may be null, and
     * each call site checks for that.
     */
    public static OnDialogActionListener listener;

    /**
     * Sent with every grant and exposure event; the annotation has no members and is kept only in
     * source, so it checks nothing at runtime.
     */
    @UTSettingDialogUtil.pushScene
    public static String scene;

    public NotificationSettingDialog(Context context) {
        super(context, R.style.NoticeSettingDialog);
    }

    /**
     * 一键申请推送通知权限
     */
    public static void requestNotificationPermission(View v, Context context) {
        // A null view marks a call made without the dialog, which is reported as a permission
        // guide from the task center rather than as a grant, and no listener is called.
        if (v == null) {
            HashMap argsMap = MiscUtils.mapOf("eventType", "push", "actionType", "permissionguide");
            argsMap.put("guideoccasion", "taskcenter");
            StatsReporter.reportPageEvent("page_youkupush", 12021, "", "", "", argsMap);
        } else {
            UTSettingDialogUtil.reportPushGrant(1, scene);
            if (NotificationSettingDialog.listener != null) {
                listener.onConfirm(v);
            }
        }
        // Either way the user ends up in the system notification settings, or sees a short toast
        // saying push notifications are on when they already are.
        if (!PushManager.isNotificationEnabled(context)) {
            ToastHelper.openNotificationSettings(context);
        } else {
            ToastUtil.showToast(context, "推送通知已开启", Toast.LENGTH_SHORT);
        }
    }

    public static void show(Context context,
                            Map<String, String> map,
                            @UTSettingDialogUtil.pushScene String pushScene,
                            OnDialogActionListener onDialogActionListener) {
        NotificationSettingDialog dialog = new NotificationSettingDialog(context);
        // Both texts are looked up in the map by MiscUtils.getValue, using the scene and a suffix.
        title = (String) MiscUtils.getValue(pushScene, "_title", map);
        subTitle = (String) MiscUtils.getValue(pushScene, "_subtitle", map);
        try {
            // A missing or empty image key gets the same default image as the built-in config
            // before serialization.
            if (!map.containsKey("index_img3") || TextUtils.isEmpty(map.get("index_img3"))) {
                map.put("index_img3", "https://static.example/push/1656037365059/875b45a87b4898d88f5924fadc1828ee.png");
            }

            pushConfigJson = JSON.toJSONString(map);
            // dialogSecond must be a decimal number; if it is missing or malformed, parseLong
            // throws, the catch swallows it and dialogIntervalSecond keeps its earlier value.
            dialogIntervalSecond = Long.parseLong(map.get("dialogSecond"));
        } catch (Exception e) {

        }

        dialogType = map.get("dialogType");
        // Serialized again outside the try, so pushConfigJson follows the map even when a step
        // inside the try threw.
        pushConfigJson = JSON.toJSONString(map);

        listener = onDialogActionListener;
        scene = pushScene;

        // The context must be an Activity, or this cast throws.
        Activity activity = (Activity) (context);

        // The dialog is not shown here: it is registered with the layer controller, and the
        // dismiss listener receives the same controller.
        PromptLayerController layerController = new PromptLayerController("LAYER_ID_PUSH_PERMISSION_GUIDE", new PushHintCallback());
        dialog.setOwnerActivity(activity);
        layerController.setDialog(dialog);
        dialog.setOnDismissListener(new DialogDismissListener(layerController));
    }

    /**
     * Stores currentTime, in seconds, as lastShowTime for the next interval check in onCreate. It
     * then sends two exposure events and an AppMonitor success point.
     */
    public final void reportExpose(long currentTime) {
        lastShowTime = currentTime;
        // Milliseconds elapsed since the time stored under push_hint_index.
        long l = (System.currentTimeMillis() - LocalSettings.getInstance().getLong("push_hint_index"));
        String scene = NotificationSettingDialog.scene;
        String time = "";
        String dialogType = NotificationSettingDialog.dialogType;
        HashMap argsMap = MiscUtils.mapOf("eventType", "push", "actionType", "promptshow");
        MiscUtils.appendAndPut(new StringBuilder(), "1", argsMap, "token");
        argsMap.put("scene", scene);
        argsMap.put("dialogType", dialogType);
        // Positive gaps are cut to whole days. For example, 216,000,000 ms (2.5 days) becomes 2.
        // Zero or negative values are sent unchanged.
        if (l > 0) {
            l /= 60 * 60 * 24 * 1000;
        }
        // Gaps of more than 1000 days are sent as -1.
        long freTime = l > 1000 ? -1 : l;
        MiscUtils.putLongText(freTime, time, argsMap, "intervalTime");
        UTSettingDialogUtil.addGuideId(argsMap, scene);
        StatsReporter.reportPageEvent("page_youkupush", 12021, "", "", "", argsMap);

        String ageFirstCheckIn = MiscUtils.formatLong(freTime, time);
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", "a2h0f.11531951.guide.panel");
        UTSettingDialogUtil.addWanxiangRuleIds(map);
        map.put("intervalTime", ageFirstCheckIn);
        UTSettingDialogUtil.addGuideId(map, scene);
        StatsReporter.reportPageEvent("page_youkupush", 2201, "page_youku_guide_expose", "", "", map);
        UTSettingDialogUtil.commitPermissionState("pushExpose", "success");
    }


    /**
     * Only the native layout attaches this listener, so these ids come from
     * push_vip_setting_dialog_view.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.noti_setting_close) {
            // The close button sends defaultGrant, which reportPushGrant counts as a close with a
            // fail point.
            UTSettingDialogUtil.reportPushGrant(UTSettingDialogUtil.defaultGrant, scene);

            if (listener != null) {
                listener.onCancel(v);
            }
            dismiss();
        } else if (v.getId() == R.id.noti_setting_bt1) {

            // The flag is set before requestNotificationPermission, which reports grant 1 and
            // calls onConfirm before the dialog is dismissed.
            PushDialogStateHolder.instance.clicked = true;
            requestNotificationPermission(v, getContext());
            dismiss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Current time in seconds, the same unit as lastShowTime and dialogIntervalSecond.
        long l = System.currentTimeMillis() / 1000;
        if (TextUtils.isEmpty(dialogType)) {
            setContentView(R.layout.push_setting_alvenia_dialog);

            FrameLayout alveniaContainer = findViewById(R.id.push_alvenia_container);
            ViewGroup.LayoutParams layoutParams = alveniaContainer.getLayoutParams();
            // The container is widened to the screen width, and the same width goes to the
            // template as a float, so the template is laid out at that width.
            layoutParams.width = OverlayPermissionUtil.getScreenWidth(getOwnerActivity());
            alveniaContainer.setLayoutParams(layoutParams);
            // 渲染gaiax
            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(pushConfigJson);
            } catch (Exception e) {

            }
            // Unparseable config leaves jsonObject null and closes the dialog.
            if (jsonObject == null) { //无数据不弹窗
                dismiss();
            } else {
                String templateId = "push-permissions-bounced";

                FloatTemplateData<Float> dataParams = new FloatTemplateData<>(Float.valueOf(layoutParams.width), null);
                // The request is built with the fixed template id and the parsed config; the
                // handlers set below receive this dialog.
                GaiaX.m_2 request = new GaiaX.m_2(templateId, "", "yk_push", alveniaContainer.getContext(), alveniaContainer, jsonObject, dataParams, null);
                request.j = false;
                request.k = false;
                request.a(LoadType.ASYNC_NORMAL);
                request.v = null;
                request.x = 0;
                request.r = new DialogLoadErrorHandler(this);
                request.o_4 = new DialogButtonHandler(this);

                GaiaX.i().e(request);

                getWindow().setGravity(Gravity.BOTTOM);
            }

            // Reached after either outcome above, so the exposure is counted even when the dialog
            // dismissed itself for lack of data.
            reportExpose(l);
        } else if (l - lastShowTime > dialogIntervalSecond) { // 间隔时间

            if (dialogType.equals("1")) {
                // This is a plain substring test on the whole JSON text, so the key, or the same
                // text inside any value, selects the template path.
                if (pushConfigJson.contains("templatedId")) {
                    setContentView(R.layout.push_setting_alvenia_dialog);

                    FrameLayout alveniaContainer = findViewById(R.id.push_alvenia_container);
                    ViewGroup.LayoutParams layoutParams = alveniaContainer.getLayoutParams();
                    layoutParams.width = OverlayPermissionUtil.getScreenWidth(getOwnerActivity());

                    alveniaContainer.setLayoutParams(layoutParams);
                    // 渲染gaiax
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = JSON.parseObject(pushConfigJson);
                    } catch (Exception e) {

                    }

                    if (jsonObject == null) { //无数据不弹窗
                        dismiss();
                    } else {
                        //模板降级 templatedId必传 没有就用push-permissions-bounced作为降级
                        String templateId = "push-permissions-bounced";
                        // A non-empty templatedId overrides the default template id.
                        if (!TextUtils.isEmpty(jsonObject.getString("templatedId"))) {
                            templateId = jsonObject.getString("templatedId");
                        }
                        if (templateId == null) {
                            throw new IllegalArgumentException("param templateId is null");
                        }

                        FloatTemplateData<Float> dataParams = new FloatTemplateData<>(Float.valueOf(layoutParams.width), null);
                        GaiaX.m_2 request = new GaiaX.m_2(templateId, "", "yk_push", alveniaContainer.getContext(), alveniaContainer, jsonObject, dataParams, null);
                        request.j = false;
                        request.k = false;
                        request.a(LoadType.ASYNC_NORMAL);
                        request.v = null;
                        request.x = 0;
                        // This path uses different error and event handler classes from the
                        // default-template path.
                        request.r = new DialogErrorHandler(this);
                        request.o_4 = new DialogEventHandler(this);

                        GaiaX.i().e(request);

                        getWindow().setGravity(Gravity.BOTTOM);
                    }
                } else {
                    // The native layout is used when no templatedId appears in the config.
                    setContentView(R.layout.push_vip_setting_dialog_view);

                    // Not cancelable, so the back key and taps outside do not close it; only the
                    // two buttons wired below do.
                    setCancelable(false);

                    findViewById(R.id.noti_setting_close).setOnClickListener(this);
                    findViewById(R.id.noti_setting_bt1).setOnClickListener(this);

                    TextView titleView = findViewById(R.id.push_dialog_title);
                    TextView subTitleView = findViewById(R.id.push_dialog_sub_title);

                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    }
                    if (!TextUtils.isEmpty(subTitle)) {
                        subTitleView.setText(subTitle);
                    }
                    getWindow().setGravity(Gravity.BOTTOM);
                }

                // Both sub-paths of dialogType "1" report the exposure, and that also moves
                // lastShowTime forward.
                reportExpose(l);
            } else {
                // Any dialogType other than empty or "1" closes the dialog without reporting.
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    /**
     * onCancel comes from the close button, and onConfirm from the confirm button through
     * requestNotificationPermission; both receive the clicked view.
     */
    public interface OnDialogActionListener {
        void onCancel(View v);

        void onConfirm(View v);
    }
}
