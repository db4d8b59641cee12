/*
 * Decides whether to show the dialog asking the user to turn on notifications.
 * checkShowNotificationSettingDialog needs a top activity and a loaded PushManager.pushHintConfig
 * with a non-empty tipContentNew. If the config is missing it retries once after a delay;
 * otherwise it switches to the UI thread and calls showNotificationSettingDialog. That method
 * stops if notifications are already on, the page is a detail activity or the tips are empty, and
 * otherwise shows the dialog only when both the time interval and the persisted push count allow
 * it. The last show time and the count live in LocalSettings, and PushHintCallback.onShown resets
 * them.
 */
package push.settings.callback;

import android.app.Activity;

import app.common.helpers.MiscUtils;
import app.framework.activity.ActivityProvider;
import app.core.push.notify.util.FloatingUtils;
import app.core.push.notify.util.LogUtil2;
import core.base.push.prefs.LocalSettings;
import device.DeviceUtil;
import app.core.middleware.api.task.TaskScheduler;

import com.youku.middlewareservice.provider.task.DelayType;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.service.push.callback.PushOnActivityLifeCycle;
import com.youku.service.push.dialog.push.NotificationSettingDialog;
import com.youku.service.push.dialog.push.UTSettingDialogUtil;
import com.youku.service.push.utils.PushManager;

import java.util.Map;

public class NotificationSettingDialogUtil {
    public static void checkShowNotificationSettingDialog() {
        final Activity activity = ((ActivityProvider) null).getTopActivity();
        if (activity == null) {
            return;
        }
        if (PushManager.pushHintConfig == null) {
            boolean debug = LogUtil2.debug;
            // 配置未就绪时只延迟重试一次
            if (!checkScheduled) {
                // The static flag is never reset in this class, so only the first check that finds
                // no config schedules a retry 5000 ms later; any later one just returns.
                checkScheduled = true;
                ((TaskScheduler) null)
                    .scheduleTask("PushReceiverTaskGroup", "checkShowNotificationSettingDialog",
                        5000L, 5000L, DelayType.ONE, TaskType.NORMAL, Priority.NORMAL, new Runnable() {
                            @Override
                            public void run() {
                                NotificationSettingDialogUtil.checkShowNotificationSettingDialog();
                            }
                        });
                return;
            }
            return;
        }
        Map<String, String> map = PushManager.pushHintConfig.tipContentNew;
        if (map == null || map.isEmpty()) {
            MiscUtils.newBuilder("openPushIndex tipcontentNew is empty,tips=").append(PushManager.pushHintConfig.tipContentNew).toString();
            boolean debug = LogUtil2.debug;
            return;
        }
        // The dialog is shown from the UI thread, and the activity is checked again there because
        // it may finish before the runnable runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean debug = LogUtil2.debug;
                    if (!activity.isFinishing()) {
                        // On a preinstall brand, key_push_first_start defaults to true, so the
                        // first check skips the dialog and only sets the flag false; later checks
                        // reach the dialog.
                        if (((DeviceUtil) null).isPreInstallBrand(1) && ((LocalSettings) null).getInstance().getBoolean(
                            "key_push_first_start", true)) {
                            boolean firstStartDebug = LogUtil2.debug;
                            ((LocalSettings) null).getInstance().putBoolean("key_push_first_start", Boolean.FALSE);
                        } else {
                            NotificationSettingDialogUtil.showNotificationSettingDialog(activity, null);
                        }
                    }
                } catch (Exception e) {
                    LogUtil2.log("NotificationSettingDialogUtil", "try to show push hint dialog error");
                }
            }
        });
    }

    public static void showNotificationSettingDialog(Activity activity, NotificationSettingDialog.OnDialogActionListener onDialogActionListener) {
        LogUtil2.log("PushManager", "showNotiSettingDialo");
        // The permission state is recorded on every call, and already-enabled notifications end
        // the call there.
        boolean enabled = PushManager.isNotificationEnabled(activity);
        UTSettingDialogUtil.commitPermissionState("pushFunction", enabled ? "success" : "fail");
        if (enabled) {
            return;
        }
        if (PushManager.pushHintConfig == null) {
            LogUtil2.log("PushManager", "openPushIndex pushhintconfig is empty");
            return;
        }
        // No hint is shown while the current activity's class name contains "DetailActivity".
        if (PushOnActivityLifeCycle.getCurrentActivity() != null && PushOnActivityLifeCycle.getCurrentActivity().getClass().getSimpleName().contains("DetailActivity")) {
            LogUtil2.log("PushManager", "openPushIndex versioni is error,page is detailActivity");
            return;
        }
        Map<String, String> map = PushManager.pushHintConfig.tipContentNew;
        if (map == null || map.isEmpty()) {
            LogUtil2.log("PushManager", MiscUtils.newBuilder("openPushIndex tipcontentNew is empty,tips=").append(PushManager.pushHintConfig.tipContentNew).toString());
            return;
        }
        long lastShowTime = LocalSettings.getInstance().getLong("push_hint_index");
        System.currentTimeMillis();
        int pushCount = LocalSettings.getInstance().getInt("key_push_count");
        // 超过间隔且累计次数达到阈值才展示，否则只累加次数
        if (System.currentTimeMillis() - lastShowTime > PushManager.pushHintConfig.indexIntervalTime
            && pushCount >= FloatingUtils.getPushLimit()) {
            // Both gates must pass. For example, with a limit of 3, the calls at counts 0, 1 and 2
            // only raise the count, and the call at count 3 shows the dialog if the interval has
            // elapsed since the last show time.
            NotificationSettingDialog.show(activity, PushManager.pushHintConfig.tipContentNew, "index", null);
        } else {
            long sceneIntervalTime = PushManager.pushHintConfig.sceneIntervalTime;
            FloatingUtils.getPushLimit();
            boolean debug = LogUtil2.debug;
            LocalSettings localSettings = LocalSettings.getInstance();
            // The count is persisted and grows whenever the dialog is not shown, including when
            // the limit is met but the interval has not yet passed.
            pushCount++;
            localSettings.putInt("key_push_count", pushCount);
        }
    }

    public static boolean checkScheduled;
}
