/*
 * Decides whether to show a dialog asking the user to grant the draw-over-other-apps permission,
 * based on PushHintConfig and counters kept in LocalSettings. checkAndShow waits for the config by
 * scheduling at most one delayed retry of itself, then calls showDialog on the top activity's UI
 * thread. showDialog checks several gates: the permission is already granted, version support,
 * detail pages, missing tip content, a push permission hint that is due, and finally the time
 * since the last showing and the launch count. Whenever the dialog is not shown, key_float_count
 * is incremented. FloatingLayerListener resets that counter and records the time the dialog was
 * shown.
 */
package push.floating;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.middleware.api.task.TaskScheduler;
import brivorix.display.PromptLayerController;
import app.core.push.notify.util.FloatingUtils;
import app.core.push.notify.util.LogUtil2;
import notification.ToastHelper;
import core.base.push.prefs.LocalSettings;
import app.framework.activity.ActivityProvider;

import com.alibaba.fastjson.JSON;
import com.youku.middlewareservice.provider.task.DelayType;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.service.push.bean.PushHintConfig;
import com.youku.service.push.callback.PushOnActivityLifeCycle;
import com.youku.service.push.dialog.floating.FloatingSettingDialog;
import com.youku.service.push.utils.PushManager;

import java.util.Map;

public class FloatingDialogUtil {

    /**
     * Set when the retry is scheduled and never cleared here, so only one delayed retry is ever
     * scheduled.
     */
    public static boolean checking;

    public static void checkAndShow() {
        final Activity topActivity = ((ActivityProvider) null).getTopActivity();
        if (topActivity != null) {
            PushHintConfig pushHintConfig = PushManager.pushHintConfig;
            // With no config yet, a retry runs after 5000 ms on PushReceiverTaskGroup. If that
            // retry still finds no config, checking is already true and nothing more is scheduled.
            if (pushHintConfig == null) {
                {
                    if (LogUtil2.enabled) {
                    }
                }
                // Config not loaded yet: retry once after a delay
                if (!checking) {
                    checking = true;
                    ((TaskScheduler) null).scheduleTask(
                            "PushReceiverTaskGroup",
                            "checkShowFloatingSettingDialog",
                            5000L,
                            5000L,
                            DelayType.ONE,
                            TaskType.NORMAL,
                            Priority.NORMAL,
                            new Runnable() {
                                public void run() {
                                    FloatingDialogUtil.checkAndShow();
                                }
                            });
                }
            } else if (pushHintConfig.floatingConfig == null) {
                MiscUtils.startBuilder("openFloatIndex tipcontentNew is empty,tips=").append(PushManager.pushHintConfig.floatingConfig).toString();
                {
                    if (LogUtil2.enabled) {
                    }
                }
            } else {
                // showDialog runs on the activity's UI thread and is skipped if the activity is
                // finishing. Exceptions thrown there are logged and swallowed.
                topActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if (!topActivity.isFinishing()) {
                                topActivity.toString();
                                {
                                    if (LogUtil2.enabled) {
                                    }
                                }
                                FloatingDialogUtil.showDialog(topActivity);
                            }
                        } catch (Exception ignored) {
                            LogUtil2.logDebug("FloatingSettingDialogUtil", "try to show push hint dialog error");
                        }
                    }
                });
            }
        }
    }

    public static void showDialog(Activity activity) {
        if (Settings.canDrawOverlays(activity)){
            LogUtil2.logDebug("PushManager", "floating permission is open");
            return;
        }
        // Both the version check and FloatingUtils.isFloatingAllowed must pass. Otherwise only the
        // version error at the end is logged.
        if (ToastHelper.isVersionSupported(activity) && FloatingUtils.isFloatingAllowed()) {
            if (PushOnActivityLifeCycle.getCurrentActivity() != null && PushOnActivityLifeCycle.getCurrentActivity().getClass().getSimpleName().contains("DetailActivity")) {
                LogUtil2.logDebug("PushManager", "openFloatIndex versioni is error,page is detailActivity");
                return;
            }
            PushHintConfig pushHintConfig = PushManager.pushHintConfig;
            if (pushHintConfig == null) {
                LogUtil2.logDebug("PushManager", "openFloatIndex pushhintconfig is empty");
                return;
            }
            PushHintConfig.FloatingConfig floatingConfig = pushHintConfig.floatingConfig;
            // A missing or empty tipContentNew stops here as well as a null floatingConfig.
            if (floatingConfig == null || floatingConfig.tipContentNew == null || floatingConfig.tipContentNew.isEmpty()) {
                LogUtil2.logDebug("PushManager", MiscUtils.startBuilder("openFloatingIndex tipcontentNew is empty,tips=").append(PushManager.pushHintConfig.floatingConfig).toString());
                return;
            }
            // lastShownTime is the time FloatingLayerListener.onShown last wrote. launchCount
            // counts the calls that fell through without showing since then.
            long lastShownTime = LocalSettings.getInstance().getLong("key_floating_hint_index");
            long now = System.currentTimeMillis();
            int launchCount = LocalSettings.getInstance().getInt("key_float_count");
            boolean notificationEnabled = PushManager.isNotificationEnabled(activity);
            // The push permission hint takes precedence over the floating dialog when it is due
            boolean showPushHint = false;
            // The push hint can be due only when notifications are disabled and the config's
            // top-level tipContentNew is non-empty.
            if (!notificationEnabled) {
                PushHintConfig config = PushManager.pushHintConfig;
                if (config == null) {
                    LogUtil2.logDebug("PushManager", "openFloatIndex pushhintconfig is empty");
                } else {
                    Map<String, String> pushTipContent = config.tipContentNew;
                    if (pushTipContent != null && !pushTipContent.isEmpty()) {
                        long lastPushHintTime = LocalSettings.getInstance().getLong("push_hint_index");
                        int pushCount = LocalSettings.getInstance().getInt("key_push_count");
                        long currentTime = System.currentTimeMillis();
                        // Due when more than indexIntervalTime ms have passed since
                        // push_hint_index and key_push_count has reached the push limit. For
                        // example, with an interval of 86400000, a limit of 3, a last hint two
                        // days ago and a count of 3, the hint is due.
                        if (currentTime - lastPushHintTime > PushManager.pushHintConfig.indexIntervalTime && pushCount >= FloatingUtils.getPushLimit()) {
                            showPushHint = true;
                        }
                    } else {
                        LogUtil2.logDebug("PushManager", MiscUtils.startBuilder("openFloatIndex tipcontentNew is empty,tips=").append(PushManager.pushHintConfig.tipContentNew).toString());
                    }
                }
            }
            if (showPushHint) {
                LogUtil2.logDebug("PushManager", "notifycation dialog is show");
                MiscUtils.startBuilderWithLong("悬浮窗权限：上次显示时间=", lastShownTime, ",间隔时间=").append(PushManager.pushHintConfig.floatingConfig.sceneIntervalTime).append(",当前时间=").append(now).append("，当前启动次数").append(launchCount).append("当前启动限制：").append(FloatingUtils.getStartLimit()).toString();
                {
                    if (LogUtil2.enabled) {
                    }
                }
                // The counter still grows in this case, so the floating dialog keeps moving toward
                // its start limit while it waits.
                LocalSettings.getInstance().putInt("key_float_count", launchCount + 1);
                return;
            }
            long currentTime = System.currentTimeMillis();
            // Due when more than floatingConfig.indexIntervalTime ms have passed since the last
            // showing and launchCount has reached the start limit. For example, last shown 10 days
            // ago with a 7-day interval, a count of 5 and a limit of 3 passes. A count of 2 falls
            // through and becomes 3.
            if (currentTime - lastShownTime > PushManager.pushHintConfig.floatingConfig.indexIntervalTime && launchCount >= FloatingUtils.getStartLimit()) {
                LogUtil2.logDebug("PushManager", "try show floating setting dialog");
                Map<String, String> tipContent = PushManager.pushHintConfig.floatingConfig.tipContentNew;
                Dialog dialog = new FloatingSettingDialog(activity);
                try {
                    // A missing or empty index_img3 gets a default image. The value is written
                    // into the config's own map, so later calls see it too.
                    if (!tipContent.containsKey("index_img3") || TextUtils.isEmpty(tipContent.get("index_img3"))) {
                        tipContent.put("index_img3", "https://static.example/push/1656037365059/875b45a87b4898d88f5924fadc1828ee.png");
                    }
                    // The tip content goes to the dialog as JSON through the static jsonTemplate.
                    // If serialization fails, the failure is ignored and any earlier template
                    // stays.
                    String json = JSON.toJSONString(tipContent);
                    FloatingSettingDialog.jsonTemplate = json;
                } catch (Exception ignored) {
                }
                // The dialog is handed to a prompt layer under LAYER_ID_FLOATING_WINDOW instead of
                // being shown here. The layer's listener updates the counters when the dialog is
                // shown, and dismissing the dialog also dismisses the layer.
                PromptLayerController layerController = new PromptLayerController("LAYER_ID_FLOATING_WINDOW", new FloatingLayerListener());
                dialog.setOwnerActivity(activity);
                layerController.setDialog(dialog);
                dialog.setOnDismissListener(new FloatingDismissListener(layerController));
                return;
            }
            MiscUtils.startBuilderWithLong("悬浮窗权限：上次显示时间=", lastShownTime, ",间隔时间=").append(PushManager.pushHintConfig.floatingConfig.sceneIntervalTime).append(",当前时间=").append(now).append("，当前启动次数").append(launchCount).append("当前启动限制：").append(FloatingUtils.getStartLimit()).toString();
            {
                if (LogUtil2.enabled) {
                }
            }
            // Not due yet, so the launch count grows by one, for example from 2 to 3, toward the
            // start limit for a later call.
            LocalSettings.getInstance().putInt("key_float_count", launchCount + 1);
            return;
        }
        LogUtil2.logDebug("PushManager", "openFloatIndex versioni is error");
    }
}
