/*
 * Boot task that sets up performance monitoring and launch-time measurement. run returns at once
 * when there is no network. Otherwise it builds a common info map (device id, app key, version,
 * process, ttid, channel) for the group APM initiator, whitelists the welcome activity and home
 * page entry, and turns on tracing and profiling. It starts hardware evaluation either on
 * TaskScheduler or inline, then registers an ApmListener. That listener's stage callbacks fill
 * LaunchMonitor timestamps, submit launch phase durations and schedule a device-score save. Only
 * when BootConfig.openYkApm is true does it go on to initialize the in-house APM SDK and the
 * optional memory detective.
 */
package app.boot.task2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.arch.apm.impl.YkAsyncExecutor;
import app.arch.apm.impl.YkDeviceInfoCollector;
import app.arch.apm.impl.YkReportImpl;
import app.apm.init.CellarInit;
import app.apm.init.JudgeInit;
import app.apm.init.MemoryInit;
import app.apm.init.SkateInit;
import app.core.net.util.NetworkUtils;
import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import app.core.main.device.utdid.UtdIdCache;
import app.clue.ClueManager;
import app.context.AppContext;
import app.core.service.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;
import app.perf.report.DeviceLevelReporter;
import app.core.mtop.MtopProvider;
import com.alibaba.android.alpha.ExecuteThread;
import com.taobao.monitor.adapter.OtherAppApmInitiator;
import com.taobao.tbdeviceevaluator.TBHardwareLauncher;
import com.ut.device.UTDevice;
import com.youku.android.BootMonitorManager;
import com.youku.arch.apm.core.ApmInitializer;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.apm.youkuimpl.YkApmConfig;
import com.youku.arch.apm.youkuimpl.YkMtopNetFetcherImpl;
import com.youku.arch.mm.MMDetective;
import com.youku.phone.ActivityWelcome;
import com.youku.phone.boot.BootConfig;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.boot.printer.PrinterManager;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import app.ad.log.AdTrackParams;
import lib.shared.apm.core.page.filter.ApmWhiteList;
import app.platform.apm.impl.switches.ApmSwitch;
import apm.core.procedure.listener.ActivityProvider;
import apm.launch.api.ApmListener;
import app.common.helpers.MiscUtils;

import java.util.HashMap;

/**
 * 初始化APM
 */
public final class ApmTask extends BootTask {

    public ApmTask(ExecuteThread thread) {
        super("APMTask", 0, thread);
    }

    /**
     * Starts MMDetective only when its class loads and the turboperf debug system property parses
     * as true. A null application or any class loading error leaves it off.
     */
    public final void initMmPerf(Application mApplication) {
        if (mApplication == null) {
            return;
        }
        boolean supportMmperf = false;
        // Class.forName throws when the class cannot be loaded, so supportMmperf stays false
        // through the empty catch in that case.
        try {
            Class clazz = Class.forName("com.youku.arch.mm.MMDetective");
            if (clazz != null) {
                supportMmperf = true;
            }
        } catch(Throwable e) {

        }

        if (supportMmperf) {
            // Boolean.parseBoolean returns true only for a case-insensitive "true", so the "false"
            // default or any other value keeps the detective off.
            boolean isMmPerfOpen = Boolean.parseBoolean(AdTrackParams.getSystemProperty("debug.com.youku.turboperf", "false"));
            if (isMmPerfOpen) {
                MMDetective.INSTANCE.detective(mApplication);
                Log.e(ApmTask.class.getSimpleName(), "init mmperf");
            }
        }
    }

    @Override
    public void run() {
        // With no network nothing is set up, not even the launch listener, so this process reports
        // no launch timings.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        //Apm上报信息
        HashMap<String, String> apmCommonInfo = new HashMap<>();

        BootConfig bootConfig = BootConfig.instance;
        // With tbapm on, the cached utdid is reused and filled on first use when null or empty.
        // Otherwise UTDevice is queried directly and the cache is left untouched.
        if (bootConfig.tbapm()) {
            //是否使用utdid缓存
            Context context = BootEnvironment.appContext;
            if (TextUtils.isEmpty(UtdIdCache.utdid)) {
                UtdIdCache.utdid = UTDevice.getUtdid(context);
            }
            apmCommonInfo.put("deviceId", UtdIdCache.utdid);
            Log.e("tbapm", "cache utdid");
        } else {
            apmCommonInfo.put("deviceId", UTDevice.getUtdid(BootEnvironment.appContext));
            Log.e("tbapm", "get utdid");
        }
        apmCommonInfo.put("onlineAppKey", YkKeyCenterConstant.getAppkeyRelease());
        apmCommonInfo.put("appVersion", AppContext.getVersionName());
        apmCommonInfo.put("process", NetworkUtils.getProcessName());
        apmCommonInfo.put("ttid", MtopProvider.getTtid());
        apmCommonInfo.put("channel", BootEnvironment.getChannel());

        //集团apm
        new OtherAppApmInitiator().init(BootEnvironment.application, apmCommonInfo);
        //是否打开tracer
        String launchActivity = ActivityWelcome.class.getName();
        ApmWhiteList.activities.add(launchActivity);
        ApmWhiteList.pages.add("com.youku.v2.HomePageEntry");

        ApmSwitch.tracingEnabled = true;
        ApmSwitch.profilingEnabled = true;

        // When asyncTbApmDevice is set, TBHardwareLauncher runs on TaskScheduler so run does not
        // wait for it; otherwise it runs on this thread before the listener is registered.
        if (bootConfig.asyncTbApmDevice()) {
            //初始化淘宝手机能力评分
            Log.e("APMTask", "async tb apm device");
            TaskScheduler.submit(new Runnable() {
                @Override
                public void run() {
                    new TBHardwareLauncher().init(BootEnvironment.application, null);
                }
            });
        } else {
            Log.e("APMTask", "sync tb apm device");
            new TBHardwareLauncher().init(BootEnvironment.application, null);
        }

        // Only events with type 0 are handled, and each stage is dropped if the network is down
        // when it arrives. Stage 0 records drawStart, stage 1 marks the home page visible, and
        // stage 4 closes the launch and reports. Any other stage value does nothing.
        ApmListener launchStageListener = new ApmListener() {
            @Override
            public void onStage(int type, int stage) {
                if (type != 0 || !NetworkUtils.isNetworkAvailable()) {
                    return;
                }

                if (stage == 0) {
                    Log.e("BootMonitorStage", "APM.LAUNCH_DRAW_START");
                    LaunchMonitor.getInstance().drawStart = LaunchMonitor.getInstance().currentTime();
                } else if (stage == 1) {
                    Log.e("BootMonitorStage", "APM.LAUNCH_VISIBLE");
                    // Read before the trace work below, so that work is not counted in
                    // launchElapse.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    LaunchMonitor.getInstance().launchEnd = LaunchMonitor.getInstance().currentTime();
                    //开启首页交互时长监控
                    if (LaunchMonitor.getInstance().visibleTrace != null) {
                        LaunchMonitor.getInstance().visibleTrace.finish();
                    }
                    LaunchMonitor.getInstance().interactiveTrace = ClueManager.newSpan("LaunchEnd2Interactive",
                            YkBootManager.instance.bootTrace());
                    //启动耗时打印
                    long startProcessTime = lib.provider.ActivityProvider.getPreferences().getLong("startProcessSystemClockTime", -1L);
                    LaunchMonitor.getInstance().startProcessSystemClockTime = startProcessTime;
                    if (startProcessTime > 0) {
                        LaunchMonitor.getInstance().launchElapse = uptimeMillis - startProcessTime;
                    }
                    Log.e("BootMonitorStage", MiscUtils.newBuilder("LaunchElapse = ")
                            .append(LaunchMonitor.getInstance().launchElapse).toString());
                    //在主线程停止首页绘制trace
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            PrinterManager.instance.stopTrace("home_draw_trace");
                        }
                    });
                } else if (stage == 4) {
                    Log.e("BootMonitorStage", "APM.LAUNCH_COMPLETED");
                    //首页交互时长结束
                    if (LaunchMonitor.getInstance().interactiveTrace != null) {
                        LaunchMonitor.getInstance().interactiveTrace.finish();
                    }
                    long interactive = LaunchMonitor.getInstance().currentTime();
                    LaunchMonitor.getInstance().launchInteractive = interactive;
                    // As in stage 1, a start time of zero or less leaves interactiveElapse
                    // unchanged.
                    if (LaunchMonitor.getInstance().startProcessSystemClockTime > 0) {
                        LaunchMonitor.getInstance().interactiveElapse = interactive
                                - LaunchMonitor.getInstance().startProcessSystemClockTime;
                    }
                    MiscUtils.logAppended(MiscUtils.newBuilder("LaunchInteractiveElapse = "),
                            LaunchMonitor.getInstance().interactiveElapse, "BootMonitorStage");
                    //启动监控数据上报
                    LaunchMonitor launchMonitor = LaunchMonitor.instance;

                    // Durations are submitted only when drawStart is nonzero, which stage 0 sets.
                    // Each submitState call pairs a start and an end field with a group and a
                    // phase name. For example, system_init_duration spans process start to
                    // appAttach, and launch_duration spans process start to launchEnd.
                    if (launchMonitor.drawStart != 0) {
                        BootMonitorManager.submitState(launchMonitor.startProcessSystemClockTime,
                            launchMonitor.appAttach, "Launch", "system_init_duration");
                        BootMonitorManager.submitState(launchMonitor.appAttach,
                            launchMonitor.homeConstructStart, "Launch", "app_init_duration");
                        BootMonitorManager.submitState(launchMonitor.homeConstructStart,
                            launchMonitor.launchEnd, "Launch", "display_duration");
                        BootMonitorManager.submitState(launchMonitor.launchEnd,
                            launchMonitor.launchInteractive,
                            "Launch", "interactive_duration");
                        //整个冷启动耗时
                        BootMonitorManager.submitState(launchMonitor.startProcessSystemClockTime,
                            launchMonitor.launchEnd, "Launch", "launch_duration");

                        // The three groups below split the launch into finer steps in order. Each
                        // step ends where the next begins, except that the gap between
                        // welCreateEnd and welPause is not reported.
                        BootMonitorManager.submitState(launchMonitor.startProcessSystemClockTime,launchMonitor.appAttach,
                            "Youku", "startProcess->appAttach");
                        BootMonitorManager.submitState(launchMonitor.appAttach,launchMonitor.attachEnd,
                            "Youku", "attach");
                        BootMonitorManager.submitState(launchMonitor.attachEnd,launchMonitor.appCreateStart,
                            "Youku", "attach->create");
                        BootMonitorManager.submitState(launchMonitor.appCreateStart,launchMonitor.appCreateEnd,
                            "Youku", "create");
                        BootMonitorManager.submitState(launchMonitor.appCreateEnd,launchMonitor.welCreateStart,
                            "ActivityWelcome", "appCreate->welCreate");
                        BootMonitorManager.submitState(launchMonitor.welCreateStart,launchMonitor.welCreateEnd,
                            "ActivityWelcome", "create");
                        BootMonitorManager.submitState(launchMonitor.welPause,launchMonitor.homeConstructStart,
                            "HomePage", "welPause->homeConstructor");
                        BootMonitorManager.submitState(launchMonitor.homeConstructStart,launchMonitor.homeConstructEnd,
                            "HomePage", "constructor");
                        BootMonitorManager.submitState(launchMonitor.homeConstructEnd,launchMonitor.homeCreateStart,
                            "HomePage", "constructor->create");
                        BootMonitorManager.submitState(launchMonitor.homeCreateStart,launchMonitor.homeCreateEnd,
                            "HomePage", "create");
                        BootMonitorManager.submitState(launchMonitor.homeCreateEnd,launchMonitor.homeResumeStart,
                            "HomePage", "create->resume");
                        BootMonitorManager.submitState(launchMonitor.homeResumeStart,launchMonitor.homeResumeEnd,
                            "HomePage", "resume");
                        BootMonitorManager.submitState(launchMonitor.homeResumeEnd,launchMonitor.launchEnd,
                            "HomePage", "resume->launchEnd");
                        BootMonitorManager.submitState(launchMonitor.launchEnd,launchMonitor.launchInteractive,
                            "HomePage", "launchEnd->launchInteractive");

                        //print log
                        PrinterManager printerManager = PrinterManager.instance;
                        if (printerManager.needPrint()) {
                            printerManager.print();
                        }

                        //设备等级就绪后上报
                        DeviceEvaluator deviceEvaluator = DeviceEvaluator.instance;
                        DeviceEvaluator.Evaluator2 evaluator = deviceEvaluator.getEvaluator();
                        // While the evaluator is still UN_INIT, the device level report is
                        // deferred to a DeviceLevelListener holding launchMonitor. Any other
                        // status reports at once with the current evaluator.
                        if (evaluator.status == DeviceEvaluator.Status.UN_INIT) {
                            deviceEvaluator.registerLevelLister(new DeviceLevelListener(launchMonitor));
                        } else {
                            DeviceLevelReporter.report(launchMonitor, evaluator);
                        }
                    }

                    // The boot trace is finished and DelayProjectTask is started whether or not
                    // durations were submitted above.
                    YkBootManager ykBootManager = YkBootManager.instance;
                    if (ykBootManager.bootTrace() != null) {
                        ykBootManager.bootTrace().finish();
                    }

                    DelayProjectTask.startDelayProject();

                    //10s后保存老版的设备能力分
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences sharedPreferences
                                    = lib.provider.ActivityProvider.getPreferences();
                            // The score starts as the stored oldDeviceScore, or -1 when it is
                            // absent. Outside debug builds a non-null getApmScope overrides it.
                            // Example: a stored 60 with scope 75 in a release build saves 75,
                            // while a stored -1 with a null scope saves nothing.
                            int oldResult = sharedPreferences.getInt("oldDeviceScore", -1);
                            BootConfig bootConfig = BootConfig.instance;
                            Integer oldJudge = bootConfig.getApmScope();
                            boolean isDebug = DebugConfig.isDebug();
                            if (oldJudge != null && !isDebug) {
                                oldResult = oldJudge;
                            }

                            if (oldResult != -1) {
                                Context context = AppContext.getAppContext();
                                SharedPreferences oldJudgePref = context.getSharedPreferences("device_score", 0);
                                oldJudgePref.edit().putInt(
                                        "device_score", oldResult).apply();
                            }
                        }
                    }, 10000L);
                }
            }
        };
        // The listener is added before the openYkApm check, so launch stages are tracked even when
        // the in-house SDK is skipped.
        ActivityProvider.addListener(launchStageListener);
        boolean openYkApm = bootConfig.openYkApm();
        if (!openYkApm) {
            Log.e("ykApm", "close ykApm, skip init");
            return;
        }

        Log.e("ykApm", "open ykApm, execute init");
        // 1. 初始化 APM SDK
        YkApmConfig apmConfig = YkApmConfig.instance;
        apmConfig.loadLocalData(BootEnvironment.application);
        new ApmInitializer()
                .bindAsyncExecutor(new YkAsyncExecutor())
                .bindDeviceInfoCollector(new YkDeviceInfoCollector())
                .bindNetFetcher(new YkMtopNetFetcherImpl())
                .bindReport(new YkReportImpl())
                .bindConfig(apmConfig)
                .putJobs(new MemoryInit(), new JudgeInit(), new SkateInit(), new CellarInit())
                .setDebug(BootEnvironment.isInternal)
                .init(BootEnvironment.application);
        // Reached only on the openYkApm path, after the SDK init call has returned.
        initMmPerf(BootEnvironment.application);
    }
}
