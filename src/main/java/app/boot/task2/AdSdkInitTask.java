/*
 * Initializes the ad SDK during boot. The run records a start time, prepares the ad environment
 * and interaction layer, and registers a task group. It then wires the dialog monitor to local
 * broadcasts and loads common config to build an auth config for the interaction dispatcher.
 * Finally it starts the trade SDK, queues an idle task, and reports how long registration and the
 * whole run took. Everything after the initialized check is skipped once the flag is set, so the
 * timing event is sent at most once per initializer.
 */
package app.boot.task2;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alimm.ads.interaction.InteractionManager$1;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.phone.Youku;
import com.youku.phone.idle.IdlePriority;
import com.youku.phone.idle.YoukuIdleExecutor;
import com.youku.xadsdk.AdSdkInitializer;
import com.youku.xadsdk.config.model.CommonConfigInfo;

import java.util.HashMap;

import app.ad.log.AdLog;
import ad.interaction.AdDispatcher;
import ad.interaction.AuthConfig;
import app.interaction.log.InteractionLog;
import app.core.ads.AdConfig;
import app.main.ad.AdIdleRunnable;
import app.main.ad.AdLoginChecker;
import app.main.ad.OrangeConfigTask;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import app.main.ad.dialog.AdDialogMonitor;
import ad.boot.BootAdManager;
import ad.track.UtTracker;
import app.main.ad.util.AdEnvironment;
import app.main.ad.util.AdTaskRunner;
import app.context.AppContext;
import app.main.interaction.sdk.InteractionInitializer;
import app.main.interaction.sdk.dialog.AdDialogController;
import app.main.service.api.task.TaskScheduler;
import app.core.mtop.MtopProvider;
import app.boot.task.BootTask;
import app.idle.task.IdleTask;

/**
 *
 * 广告SDK初始化：AdSdkInitializer
 *
 */
public class AdSdkInitTask extends BootTask {

    public AdSdkInitTask() {
        super("AdSdkInitTask");
    }

    @Override
    public void run() {
        AppContext.initApplication();
        ((Youku) AppContext.application).mWelCreateStartTime = 1L;

        AdSdkInitializer initializer = AdSdkInitializer.instance;
        boolean debug = AdConfig.debug;
        // The start time is taken before the initialized check, so a repeat call moves it even
        // though nothing else runs.
        initializer.startTime = SystemClock.elapsedRealtime();
        if (!initializer.initialized) {
            // The flag is set before any setup step, so if a later step throws, a second call will
            // not retry the setup.
            initializer.initialized = true;
            initializer.prepare();
            Context context = initializer.context;
            AdEnvironment.init(context);
            AdEnvironment.prepare(context);
            InteractionInitializer.init(initializer.context);
            TaskType taskType = AdTaskRunner.taskType;
            TaskScheduler.registerGroup("xadsdk", 2);
            // This is the time spent on environment setup and group registration, reported later
            // as regTime. For example, a start at 1000 ms and registration finished at 1040 ms
            // give 40.
            long regTime = SystemClock.elapsedRealtime() - initializer.startTime;
            boolean fromWelcome = BootAdManager.getInstance().fromWelcome;
            AdDialogMonitor dialogMonitor = AdDialogMonitor.instance;
            if (fromWelcome) {
                BootAdManager.getInstance().recordTime(0, System.currentTimeMillis());
            }
            BootAdManager bootAdManager = BootAdManager.getInstance();
            bootAdManager.sdkInitialized = true;
            if (debug) {
                String message = "initialize: fromWelcome = " + fromWelcome + ", this = " + dialogMonitor;
            }

            // 监听广告弹窗及开屏结束广播
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.youku.hihonor.ads.dialog.start");
            filter.addAction("com.youku.hihonor.ads.dialog.end");
            filter.addAction("com.youku.hihonor.ads.dialog.dismiss");
            filter.addAction("com.youdo.xad.show.finish");
            AppContext.initApplication();
            // The dialog monitor's receiver hears the three dialog actions and the show-finish
            // action only through the app-local broadcast bus.
            LocalBroadcastManager.getInstance(AppContext.application).registerReceiver(dialogMonitor.receiver, filter);
            AppContext.initApplication();
            Application application = AppContext.application;
            dialogMonitor.dialogController = new AdDialogController(application);

            AdTaskRunner.submit("init-ad-orange-config", new OrangeConfigTask(initializer), Priority.IMMEDIATE, null,
                    AdSdkInitializer.taskGroup);
            // The common config is loaded synchronously here, apart from the config task just
            // submitted, because its auth type is read on the next line.
            AdOrangeConfigHolder commonConfig = ConfigStore.instance.getConfigManager().getCommonConfig();
            commonConfig.load(CommonConfigInfo.class);
            int authType = ((CommonConfigInfo) commonConfig.config).getAuthType();
            AuthConfig.Builder builder = new AuthConfig.Builder();
            builder.authType = authType;
            builder.loginChecker = new AdLoginChecker(initializer);
            builder.mtop = MtopProvider.getMtop();
            AuthConfig authConfig = new AuthConfig(builder, null);
            AdDispatcher dispatcher = AdDispatcher.getInstance();
            Context appContext = initializer.context;
            // A null context stops the run with IllegalArgumentException before the dispatcher is
            // filled in, the trade SDK starts, or the idle task and boot event happen.
            if (appContext == null) {
                throw new IllegalArgumentException("Context is null");
            }
            // The dispatcher keeps the application context rather than the initializer's context,
            // and caches the auth type resolved once from the config.
            dispatcher.context = appContext.getApplicationContext();
            dispatcher.config = authConfig;
            dispatcher.resolvedAuthType = authConfig.resolveAuthType();
            dispatcher.mtop = authConfig.mtop;
            dispatcher.loginChecker = authConfig.loginChecker;
            // Interaction logging is routed through the ad log delegate before the trade SDK
            // starts.
            InteractionLog.delegate = AdLog.delegate;
            AlibcTradeSDK.asyncInit(appContext, new InteractionManager$1(dispatcher));

            if (initializer.context != null) {
                IdleTask idleTask = initializer.new AdSdkIdleTask();
                idleTask.priority = IdlePriority.MIDDLE;
                idleTask.runnable = new AdIdleRunnable(initializer);
                YoukuIdleExecutor.instance.execute(idleTask);
            }

            // This is the total elapsed time since startTime, which includes regTime. normalBoot
            // is "1" when the boot ad manager reports fromWelcome and "0" otherwise.
            long bootTime = SystemClock.elapsedRealtime() - initializer.startTime;
            HashMap<String, String> map = new HashMap<>(16);
            map.put("regTime", String.valueOf(regTime));
            map.put("normalBoot", fromWelcome ? "1" : "0");
            UtTracker.getInstance().sendEvent(null, 19999, "home_load", String.valueOf(bootTime), "0", map);
            AdLog.log("AdSdkInitializer", "Bundle init end: bootTime = " + bootTime + ", welcome = " + fromWelcome);
        }
    }
}
