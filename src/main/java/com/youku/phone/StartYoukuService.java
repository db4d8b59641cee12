/*
 * An IntentService that performs push-related startup work and keeps itself running as a sticky
 * service. onCreate registers with PushInitializer, posts a ForegroundGuard to the main looper ten
 * seconds later and registers the HomeKeyMonitor receiver with this service as its callback.
 * onDestroy undoes those registrations and clears the push tags. Both onStartCommand and
 * onHandleIntent funnel into initPush. initPush guards process-wide setup with the AgooRegistrar
 * class lock and its initialized flag, and per-instance setup with this service's initialized
 * field.
 */
package com.youku.phone;

import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import app.context.AppContext;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;
import app.push.notify.AgooRegistrar;
import app.push.notify.PushInitTask;
import app.floating.display.FloatingManager;
import push.floating.window.FloatingWindowManager;
import core.modules.service.push.foreground.guard.ForegroundGuard;
import app.push.events.HomeKeyMonitor;
import app.push.events.PushInitializer;
import app.push.events.PushRequest;
import app.core.context.holder.AppContextHolder;
import core.modules.service.push.utils.CooperationInitTask;
import app.push.notify.util.FloatingUtils;
import app.core.push.notify.util.LogUtil2;
import core.modules.service.push.utils.PushTagHolder;
import core.modules.service.push.utils.TaskSdkConfig;
import core.base.push.prefs.LocalSettings;
import cdn.segment.download.OverlayPermissionUtil;
import vip.action.VipActionHelper;
import app.core.web.util.WebUtils;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.service.push.utils.PushManager;
import com.youku.service.push.weex.WxPushUtils;

import java.util.Map;
import java.util.Set;

public class StartYoukuService extends IntentService
        implements HomeKeyMonitor.HomeKeyCallback {
    /**
     * Created in onCreate and dereferenced in onDestroy without a null check. If onCreate threw
     * before assigning it, the resulting exception in onDestroy is caught and logged there.
     */
    public HomeKeyMonitor receiverManager;
    /**
     * Per-instance flag for the second stage of initPush. A new service instance runs that stage
     * again, while the AgooRegistrar stage stays skipped once its flag is set.
     */
    public boolean initialized = false;

    public StartYoukuService() {
        super("StartYoukuService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        boolean logEnabled = LogUtil2.enabled;
        // Overlay permission is checked before any other setup and again at the end of every
        // initPush call.
        OverlayPermissionUtil.checkOverlayPermission(getApplicationContext());
        TaskScheduler.startTaskGroup("StartYoukuService", 1);
        try {
            // Because of the outer try, a failure here also skips the guard and the home-key
            // registration below, leaving only a log entry.
            PushInitializer.instance.register(this);

            try {
                // ForegroundGuard runs on the main thread 10000 ms (10 s) after creation. Its own
                // try keeps a posting failure from also blocking the home-key receiver setup.
                new Handler(Looper.getMainLooper()).postDelayed(new ForegroundGuard(this), 10000);
            } catch (Exception e) {
                LogUtil2.logException("ForeGroundServiceUtil", e);
            }

            receiverManager = new HomeKeyMonitor(this);
            // The callback is set before registration so events delivered right away have a
            // target; onDestroy clears it again.
            receiverManager.callback = this;
            // HomeKeyMonitor may leave receiver null, in which case nothing is registered here and
            // onDestroy skips unregistering.
            if (receiverManager.receiver != null) {
                registerReceiver(receiverManager.receiver, receiverManager.filter);
            }
        } catch (Exception e) {
            LogUtil2.logException("StartYoukuService", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            PushInitializer pushInitializer = PushInitializer.instance;
            // The PushInitializer screen receiver is unregistered against this service, and only
            // when it is non-null.
            PushInitializer.ScreenStateReceiver screenStateReceiver = pushInitializer.screenReceiver;
            if (screenStateReceiver != null) {
                unregisterReceiver(screenStateReceiver);
            }

            receiverManager.callback = null;
            if (receiverManager.receiver != null) {
                // Unregistered through the monitor's own context rather than through this service.
                receiverManager.context.unregisterReceiver(receiverManager.receiver);
            }

            PushTagHolder.setTags("");
        } catch (Exception e) {
            LogUtil2.logException("StartYoukuService", e);
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {

        boolean logEnabled = LogUtil2.enabled;
        // Only an onClickHome extra equal to exactly "click" reports state 8; null intents and
        // missing or empty extras skip it. The isEmpty check keeps equals from being called on
        // null.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("onClickHome")) && intent.getStringExtra("onClickHome").equals("click")) {
            PushRequest.reportState(8);
        }

        initPush(intent);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initPush(intent);
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    /**
     * Works in two stages. The first runs under the AgooRegistrar class lock so concurrent callers
     * cannot run it twice. The second runs once per service instance. Overlay permission is
     * rechecked on every call regardless of either stage.
     */
    public final void initPush(Intent intent) {
        boolean agooInitialized = AgooRegistrar.initialized;

        synchronized (AgooRegistrar.class) {
            // This method sets the flag only in the ready branch below; until something sets it,
            // every call repeats this whole block.
            if (!AgooRegistrar.initialized) {
                // Two separate try blocks, so a failure in these init steps still lets Agoo
                // registration be attempted.
                try {
                    FloatingUtils.init();
                    PushManager.initialize(AppContextHolder.context);
                    LocalSettings.getInstance().putLong("push_receiver_start_time", System.currentTimeMillis());

                    WxPushUtils.initWeex();
                    // Web preparation happens only when floating is enabled.
                    if (FloatingUtils.isFloatingEnabled()) {
                        WebUtils.prepareWeb();
                    }

                    Context context = AppContext.getAppContext();
                    FloatingManager.instance = new FloatingManager(context, new FloatingWindowManager());
                } catch (Exception e) {
                    LogUtil2.logException("PushInit", e);
                }
                try {
                    if (FloatingUtils.isAgooReady()) {
                        AgooRegistrar.registerAgoo();
                        AgooRegistrar.initialized = true;
                    } else {
                        // When Agoo is not ready, registration is deferred to PushInitTask in the
                        // PushReceiverTaskGroup.
                        TaskScheduler.submitTask("PushReceiverTaskGroup", "registerAgooTask", TaskType.NORMAL, Priority.NORMAL, new PushInitTask());
                    }
                } catch (Exception e) {
                    LogUtil2.logException("PushInit", e);
                }

            }
        }

        if (!initialized) {

            boolean logEnabled = LogUtil2.enabled;
            // Set before the work runs, so an exception below does not make later starts retry
            // this stage.
            initialized = true;

            Set<String> tags = PushTagHolder.tags;

            // CooperationInitTask needs the intent, so it is skipped for null intents, such as
            // sticky restarts, and in debug builds.
            if (intent != null) {

                if (!DebugConfig.isDebugEnabled()) {
                    TaskScheduler.submitTask("PushReceiverTaskGroup", "CooperationUtilsInit", TaskType.NORMAL, Priority.NORMAL, new CooperationInitTask(intent));
                }
            }

            // Orange switch for the task SDK
            boolean taskSdkOpen;
            // The default "1" turns the switch on when the key is absent. An empty value, or any
            // value other than "1" such as "0", turns it off.
            String openTaskSdk = OrangeConfigImpl.a.a("youku_push_config", "is_open_task_sdk", "1");
            if (TextUtils.isEmpty(openTaskSdk)) {
                taskSdkOpen = false;
            } else {
                taskSdkOpen = openTaskSdk.equals("1");
            }

            if (taskSdkOpen) {
                try {
                    // An open_task_sdk entry in the map overrides TaskSdkConfig.openTaskSdk; a
                    // missing, null or empty entry keeps the earlier value. Non-numeric text makes
                    // parseInt throw, and the Throwable handler below catches it, which also skips
                    // the broadcast.
                    Map<String, String> data_map = OrangeConfigImpl.a.h("youku_push_config");

                    if (data_map != null && data_map.size() > 0) {
                        String tasksdkOpent = data_map.get("open_task_sdk");

                        if (tasksdkOpent != null && !tasksdkOpent.isEmpty()) {
                            TaskSdkConfig.openTaskSdk = Integer.parseInt(tasksdkOpent);
                        }
                        logEnabled = LogUtil2.enabled;
                    } else {
                        logEnabled = LogUtil2.enabled;
                    }

                    // Only the value 1 sends the broadcast. It is explicit, addressed by class
                    // name within this package, and carries the action string as an extra rather
                    // than as the intent action.
                    if (1 == TaskSdkConfig.openTaskSdk) {

                        Intent initTaskIntent = new Intent();
                        initTaskIntent.setClassName(AppContextHolder.context.getPackageName(), "com.youku.phone.task.receiver.TaskInitStateReceiver");
                        initTaskIntent.putExtra("action", "com.youku.phone.task.action.TASK_INIT_STATE_ACTION");
                        AppContextHolder.context.sendBroadcast(initTaskIntent);

                        taskSdkOpen = LogUtil2.enabled;
                    } else {
                        taskSdkOpen = LogUtil2.enabled;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            // Runs on the first per-instance pass whatever the task SDK switch decided.
            VipActionHelper.updateUserType();
        }

        OverlayPermissionUtil.checkOverlayPermission(getApplicationContext());
    }
}
