/*
 * Handles each enqueued job by posting one task to the TaskScheduler group PushReceiverTaskGroup,
 * so the work does not run on the job thread. The task registers push only while the
 * SettingsPushSuccess setting is unset, and otherwise marks it startMore. While
 * PushStatus.registered is false, it also resets ToastHelper state and reports whether
 * notifications are enabled, which happens once per process.
 */
package com.youku.service.push.service;

import android.content.Intent;
import android.util.Log;

import app.core.stats.StatsReporter;
import app.context.AppContext;
import app.main.service.api.task.TaskScheduler;
import core.base.push.impl.PushStatus;
import app.push.events.PushInitializer;
import app.core.push.notify.util.LogUtil2;
import core.base.push.impl.utils.ToastHelper;
import core.base.push.prefs.LocalSettings;
import app.common.helpers.MiscUtils;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.service.push.dialog.push.UTSettingDialogUtil;
import com.youku.service.push.utils.PushManager;

import androidx.core.app.JobIntentService;

import java.util.HashMap;

/**
 * 后台服务, 首次启动时注册推送, 并上报通知权限状态.<br />
 */
public class PushUtilService extends JobIntentService {

    public final static int DEFAULT_VALUE = 0;

    @Override
    public void onHandleWork(Intent intent) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                boolean isDebug = LogUtil2.debug;
                boolean initialized = PushStatus.initialized;
                // The literal string "null" is the default for a setting never written, so the
                // first run registers and later runs only rewrite the value.
                String type = LocalSettings.getInstance().getString("SettingsPushSuccess", "null");
                Log.e("PushInit", "type: " + type);
                if (type.equals("null")) {
                    LocalSettings.getInstance().putString("SettingsPushSuccess", "firstStart");
                    PushInitializer.instance.register(AppContext.getAppContext());
                } else {
                    LocalSettings.getInstance().putString("SettingsPushSuccess", "startMore");
                }
                if (!PushStatus.registered) {
                    boolean registerDebug = LogUtil2.debug;
                    ToastHelper.resetState(null);
                    // The flag is set before the report, so later jobs in this process skip this
                    // whole block.
                    PushStatus.registered = true;
                    String eventType = "push";
                    String actionType = "pushpermission";
                    int defaultGrant = UTSettingDialogUtil.defaultGrant;
                    HashMap eventMap = MiscUtils.buildMap("eventType", eventType, "actionType", actionType);
                    // grantvalue is "1" when PushManager reports notifications enabled and "0"
                    // otherwise, and the same eventMap is then passed to StatsReporter for
                    // page_youkupush with event id 19999.
                    MiscUtils.reportEvent(MiscUtils.putParam(eventMap, "grantvalue", PushManager.isNotificationEnabled(AppContext.getAppContext()) ? "1" : "0"), "1", eventMap, "token");
                    StatsReporter.report("page_youkupush", 19999, "", "", "", eventMap);
                }
            }
        };
        TaskScheduler.post("PushReceiverTaskGroup", "onHandleWork", TaskType.NORMAL, Priority.NORMAL, task);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
