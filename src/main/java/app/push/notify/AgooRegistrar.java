/*
 * Registers the device with the push service through AgooService and, when registration returns a
 * token, binds the application to it. The static flag bindSuccess is set only by the bind success
 * callback and stops later registrations. PushInitTask sets initialized after a call. Loading the
 * class creates the task group PushReceiverTaskGroup with a size argument of 10, which
 * FloatingDialogUtil uses for its retry.
 */
package app.push.notify;

import android.util.Log;

import app.core.config.AppConfig;
import app.boot.task.BootKeys;
import app.core.feature.device.CompatChecker;
import app.context.AppContext;
import app.main.service.api.task.TaskScheduler;
import app.core.push.notify.util.LogUtil2;
import notification.ToastHelper;
import lib.shared.agoo.AgooBindCallback;
import lib.shared.agoo.AgooRegisterCallback;
import lib.shared.agoo.AgooService;

import com.taobao.accs.AccsException;
import com.taobao.tao.log.TLog;
import com.youku.phone.boot.YkBootManager;

import java.util.HashMap;

public class AgooRegistrar {
    public static boolean initialized = false;
    public static boolean registered = false;
    static {
        TaskScheduler.createGroup("PushReceiverTaskGroup", 10);
    }

    /**
     * Once this is true, every later registerAgoo call skips registration.
     */
    public static boolean bindSuccess = false;


    public static void registerAgoo() {
        try {
            // Skip registration when disabled by config or already bound
            boolean skip = true;
            // Registration runs only when close_agoo_regist is anything but 1 and no bind has
            // succeeded. For example, a config value of 1 keeps skip true whatever bindSuccess
            // holds.
            if (!(ToastHelper.getIntConfig("close_agoo_regist") == 1) && !bindSuccess) {
                skip = false;
            }
            if (LogUtil2.enabled) {
            }
            if (!skip) {
                String str = CompatChecker.isPrivacyAgreed(AppContext.getAppContext()).booleanValue() ? "1" : "0";
                HashMap hashMap = new HashMap();
                hashMap.put("firstUserPrivacy", str);
                // Registers under "default" with the app key for the configured environment and
                // the boot manager's TTid. The result arrives later through the callback.
                AgooService.register(AppContext.getAppContext(), "default", BootKeys.getAppKey(AppConfig.env), null, YkBootManager.instance.getTTid(), new AgooRegisterCallback() {
                    public void onSuccess(String token) {
                        TLog.logd("PushInit", "Agoo register onSuccess token=" + token);
                        boolean debugEnabled = LogUtil2.enabled;
                        // The bind call below targets AppContext.application, so initApplication
                        // runs first in this callback.
                        AppContext.initApplication();
                        AgooService.bind(AppContext.application, new AgooBindCallback() {

                            @Override
                            public void onSuccess() {
                                AgooRegistrar.bindSuccess = true;
                                TLog.logd("PushInit", "Agoo bindAgoo onSuccess");
                            }

                            public void onFailure(String errCode, String errDesc) {
                                TLog.logd("PushInit", "Agoo bindAgoo onFailure errCode=" + errCode + " errDesc=" + errDesc);
                            }
                        });
                    }

                    // A failed registration only logs. bindSuccess stays false, so a later call
                    // can register again.
                    public void onFailure(String errCode, String errDesc) {
                        TLog.logd("PushInit", "Agoo register onFailure errCode=" + errCode + " errDesc=" + errDesc);
                        boolean debugEnabled = LogUtil2.enabled;
                    }
                });
            }
        } catch (AccsException e) {
            // Only AccsException is caught here. Other exceptions reach the caller, such as
            // PushInitTask.
            TLog.logd("PushInit", "Accs-Taobao register AccsException " + e);
            Log.e("PushInit", "registAgoo: ", e);
        }
    }
}
