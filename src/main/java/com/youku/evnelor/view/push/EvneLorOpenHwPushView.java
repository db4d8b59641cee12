/*
 * A pop layer view that acts only when its host is a ResponsiveActivity, system notifications are
 * off and the device brand passes isHuaweiDevice. In that case it shows briefly, queues a
 * notification opener runnable for the activity on its own task group, and records a show count
 * and a show date for the config's uuid. Every call to initView ends in dismiss, which defers the
 * base dismissal by 10 ms when the view has a handler.
 */
package com.youku.evnelor.view.push;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.main.push.notify.settings.HuaweiNotificationOpener;
import app.evnelor.util.EvneLorUtils;

import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.evnelor.view.YoukuPopBaseView;
import com.youku.service.push.utils.PushManager;

import app.fold.page.ResponsiveActivity;
import app.main.service.api.task.TaskScheduler;

/***
 * 华为特殊处理
 */
@PLViewInfo(type = "view_type_71")
public class EvneLorOpenHwPushView extends YoukuPopBaseView {

    public EvneLorOpenHwPushView(Context context) {
        super(context);
    }

    @Override
    public void initView() {

        boolean openScreen = context instanceof ResponsiveActivity;
        boolean phoneNotifyIsOpen = PushManager.isNotificationEnabled(context);
        boolean huaweiDevice = isHuaweiDevice();
        if (context instanceof ResponsiveActivity && !PushManager.isNotificationEnabled(context) && isHuaweiDevice()) {
            // 弹出原生界面，打开通知窗口
            prepareShow();
            Activity activity = (Activity) context;
            // Caps the group at one running task before the opener is queued into it.
            TaskScheduler.setGroupConcurrency("open_huawei_notification", 1);
            Log.e("NotiSettingUtils", "19012_back,openHuaWeiNotification");
            Runnable runnable = new HuaweiNotificationOpener(activity);
            TaskScheduler.runTask("open_huawei_notification", "open_notification", TaskType.CPU, Priority.IMMEDIATE, runnable);
            // 增加pv
            try {
                // A null formatBizExtProperty throws here and is swallowed, so the counters can
                // never block the dismiss below.
                EvneLorUtils.increasePopShowCount(xspaceConfigItem.formatBizExtProperty.uuid);
                // 增加展示day
                EvneLorUtils.saveShowDate(xspaceConfigItem.formatBizExtProperty.uuid);
            } catch (Exception e) {
            }
        }
        // Reached on both branches, so this view never stays on screen.
        dismiss();
    }

    public final boolean isHuaweiDevice() {
        String deviceBrand = android.os.Build.BRAND;
        // A null or empty brand falls through to false.
        if (!TextUtils.isEmpty(deviceBrand)) {
            if (deviceBrand.equalsIgnoreCase("huawei") || deviceBrand.equalsIgnoreCase("honor")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void dismiss() {
        // getHandler is null while the view is detached, and then the base dismissal runs at once
        // instead of 10 ms later.
        if (getHandler() != null) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EvneLorOpenHwPushView.super.dismiss();
                }
            }, 10);
        } else {
            super.dismiss();
        }
    }

    @Override
    public void bindRequest(HuDongPopRequest huDongPopRequest) {

    }
}
