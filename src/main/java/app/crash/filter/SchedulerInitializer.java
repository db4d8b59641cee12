/*
 * Sets up task thread pools and crash reporting at startup. The pool step runs only in the main
 * process and only when CompatChecker.isCompatible returns false: initialize reads the
 * OneSchedulerConfig preferences, and if their downgrade flag is set it registers five pools on
 * the shared SchedulerFactory instance, each with its own naming thread factory. It then registers
 * an application group and runs a utdid prefetch task. The crash reporter setup after that runs in
 * every process.
 */
package app.crash.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.onescheduler.TaskType;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.alibaba.motu.crashreporter.youku.CrashInstance;
import com.alibaba.motu.crashreporter.youku.GlobalInfo;
import com.alibaba.motu.tbrest.utils.TbDeviceManager;
import com.uc.crashsdk.export.CrashApi;
import com.ut.device.UTDevice;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import app.common.helpers.MiscUtils;
import app.core.net.util.NetworkUtils;
import app.core.feature.device.CompatChecker;
import app.core.main.device.utdid.UtdIdCache;
import app.lormedor.cache.CrashWrapper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.report.CrashReportSendListener;
import app.context.AppContext;
import app.framework.concurrent.scheduler.SchedulerFactory;
import app.framework.concurrent.scheduler.Task;
import app.framework.concurrent.scheduler.task.ScheduledTask;
import app.framework.concurrent.scheduler.task.TaskBuilder;

public class SchedulerInitializer {

  /**
   * Core thread counts for each pool. They are assigned only in the downgrade branch and otherwise
   * stay 0.
   */
  public int cpuCoreNum;
  public int ioCoreNum;
  public int normalCoreNum;
  public int rpcCoreNum;
  public int schedulerCoreNum;

  public void initialize(final Context context) {
    String processName = NetworkUtils.getProcessName();
    // The main process is the one named after the package. A null process name never matches, so
    // other processes go straight to crash setup.
    if (context.getPackageName() != null && context.getPackageName().equals(processName)) {
      final boolean certCompat = CompatChecker.isCompatible(context);
      if (!certCompat) {
        String ONE_SCHEDULER_CONFIG = "OneSchedulerConfig";
        String DOWNGRADE = "downgrade";
        String CORE_NUM_CPU = "coreNum_cpu";
        // Default for any core-count key missing from the preferences, so an empty config gives
        // every pool 6 threads.
        int coreNum = 6;

        String CORE_NUM_IO = "coreNum_io";
        String CORE_NUM_NORMAL = "coreNum_normal";
        String CORE_NUM_RPC = "coreNum_rpc";
        String CORE_NUM_SCHEDULER = "coreNum_scheduler";

        SharedPreferences sp = context.getSharedPreferences(ONE_SCHEDULER_CONFIG, Context.MODE_PRIVATE);
        Log.e("OneScheduler", MiscUtils.newBuilder("downgrade ").append(sp.getBoolean(DOWNGRADE, false)).toString());

        if (sp.getBoolean(DOWNGRADE, false)) {
          this.cpuCoreNum = sp.getInt(CORE_NUM_CPU, coreNum);
          this.ioCoreNum = sp.getInt(CORE_NUM_IO, coreNum);
          this.normalCoreNum = sp.getInt(CORE_NUM_NORMAL, coreNum);
          this.rpcCoreNum = sp.getInt(CORE_NUM_RPC, coreNum);
          this.schedulerCoreNum = sp.getInt(CORE_NUM_SCHEDULER, coreNum);

          SchedulerFactory taskFactory = SchedulerFactory.TaskExecutor2.instance;

          Task.Builder cpuBuilder = new Task.Builder();
          // maxSize and coreSize get the same preference value. The CPU pool keeps a 20-slot
          // queue, an Integer.MAX_VALUE keep-alive and no core timeout.
          cpuBuilder.maxSize = cpuBuilder.coreSize = cpuCoreNum;
          cpuBuilder.keepAliveTimeMs = Integer.MAX_VALUE;
          cpuBuilder.queueCapacity = 20;
          cpuBuilder.allowCoreTimeout = false;
          // Each thread factory takes this initializer but keeps no reference to it; it only
          // starts its own name counter at 1.
          cpuBuilder.threadFactory = new CpuThreadFactory(this);
          taskFactory.addTask(TaskType.CPU, new Task(cpuBuilder));

          Task.Builder normalBuilder = new Task.Builder();
          normalBuilder.maxSize = normalBuilder.coreSize = normalCoreNum;
          normalBuilder.keepAliveTimeMs = 0L;
          normalBuilder.queueCapacity = 50;
          normalBuilder.allowCoreTimeout = false;
          normalBuilder.threadFactory = new NormalThreadFactory(this);
          taskFactory.addTask(TaskType.NORMAL, new Task(normalBuilder));

          Task.Builder ioBuilder = new Task.Builder();
          ioBuilder.maxSize = ioBuilder.coreSize = ioCoreNum;
          // Unlike the other pools, IO core threads may time out after 30000 ms idle. No queue
          // capacity is set here, so the builder default stands.
          ioBuilder.keepAliveTimeMs = 30000L;
          ioBuilder.allowCoreTimeout = true;
          ioBuilder.threadFactory = new IoThreadFactory(this);
          taskFactory.addTask(TaskType.IO, new Task(ioBuilder));

          Task.Builder rpcBuilder = new Task.Builder();
          // The RPC and scheduler pools set no keep-alive, leaving the builder default, and use
          // 50-slot queues.
          rpcBuilder.maxSize = rpcBuilder.coreSize = rpcCoreNum;
          rpcBuilder.queueCapacity = 50;
          rpcBuilder.allowCoreTimeout = false;
          rpcBuilder.threadFactory = new RpcThreadFactory(this);
          taskFactory.addTask(TaskType.RPC, new Task(rpcBuilder));

          Task.Builder schedulerBuilder = new Task.Builder();
          schedulerBuilder.maxSize = schedulerBuilder.coreSize = schedulerCoreNum;
          schedulerBuilder.queueCapacity = 50;
          schedulerBuilder.allowCoreTimeout = false;
          schedulerBuilder.threadFactory = new SchedulerThreadFactory(this);
          taskFactory.addTask(TaskType.SCHEDULER, new Task(schedulerBuilder));
          //  降级结束
        }

        // Same singleton as taskFactory. This part runs whether or not the downgrade branch did.
        SchedulerFactory scheduler = SchedulerFactory.TaskExecutor2.instance;
        String GROUP_APPLICATION = "youku-application";
        scheduler.registerGroup(GROUP_APPLICATION, 1);
        TaskBuilder taskBuilder = new TaskBuilder();
        taskBuilder.name = "utdid";
        taskBuilder.group = GROUP_APPLICATION;
        // Fills UtdIdCache.utdid only when it is empty, using AppContext.context rather than the
        // passed context. Browse mode skips the lookup, and any Throwable is caught and logged.
        taskBuilder.runnable = new Runnable() {
          @Override
          public void run() {
            try {
              if (ServiceFacade.isBrowseMode(context)) {
                Log.e("acmeApp", "prefetch failed: BrowseMode");
                return;
              }
              StringBuilder result = new StringBuilder().append("prefetch success: ");
              Context appContext = AppContext.context;
              if (TextUtils.isEmpty(UtdIdCache.utdid)) {
                UtdIdCache.utdid = UTDevice.getUtdid(appContext);
              }
              Log.e("acmeApp", result.append(UtdIdCache.utdid).toString());
            } catch (Throwable th) {
              Log.e("acmeApp", "prefetch failed", th);
            }
          }
        };

        new ScheduledTask(taskBuilder).run();
      }
    }

    // Passed to each listener and callback below, none of which stores it.
    CrashInfoUtil crashInfoUtil = new CrashInfoUtil();
    try {
      String CHANNEL_RESOURCE_NAME = "ttid";
      String ttid = CrashInfoUtil.getStringResource(context, CHANNEL_RESOURCE_NAME);
      String mOurAppKey = YkKeyCenterConstant.getAppkeyRelease();
      // The reporter gets the release key twice: with the @android suffix as appKey and bare as
      // mOurAppKey.
      String appKey = YkKeyCenterConstant.getAppkeyRelease() + "@android";

      String mAppVersionName;

      try {
        // If this lookup throws, the version name stays null, and null is what setAppVersion and
        // enable receive.
        mAppVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionName;
      } catch (Exception e) {
        mAppVersionName = null;
        e.printStackTrace();
      }

      MotuCrashReporter.getInstance().setAppVersion(mAppVersionName);

      ReporterConfigure config = new ReporterConfigure();
      config.setEnableDumpSysLog(true);
      config.setEnableDumpRadioLog(true);
      config.setEnableDumpEventsLog(true);
      config.setEnableCatchANRException(true);
      config.setEnableANRMainThreadOnly(true);
      config.setEnableDumpAllThread(true);

      ApplicationInfo appInfo = context.getApplicationInfo();
      boolean isDebug = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
      // Debuggable builds turn enableUncaughtExceptionIgnore off; other builds keep the
      // ReporterConfigure default.
      if (isDebug) {
        config.enableUncaughtExceptionIgnore = false;
      }

      MotuCrashReporter.getInstance().enable(context, appKey, mOurAppKey, mAppVersionName, ttid, null, config);

      StringBuilder mCustomData = new StringBuilder(32);
      // The builder holds "_jjb=0," (7 chars), so the check passes and setLength(6) strips the
      // trailing comma. The extra info sent is "_jjb=0".
      mCustomData.append("_jjb=0");
      mCustomData.append(",");

      if (mCustomData.length() > 0) {
        mCustomData.setLength(mCustomData.length() - 1);
        MotuCrashReporter.getInstance().setExtraInfo(mCustomData.toString());
      }
      // Registered in this order. The browser-mode listener adds the thread ranking and the
      // browse-mode flag.
      MotuCrashReporter.getInstance().setCrashCaughtListener(new CrashContextListener(crashInfoUtil, context));
      MotuCrashReporter.getInstance().setCrashCaughtListener(new CrashBasicInfoListener(crashInfoUtil, context));
      MotuCrashReporter.getInstance().setCrashCaughtListener(new CrashBrowserModeListener(crashInfoUtil, context));
      // The two info callbacks are registered only when CrashApi returns an instance.
      if (CrashApi.getInstance() != null) {
        CrashApi.getInstance().registerInfoCallback("youku arch", 1, new ThreadRankingCallable(crashInfoUtil));
        CrashApi.getInstance().registerInfoCallback("boot task", 1 << 20, new BootTaskCallable(crashInfoUtil));
      }
      TbDeviceManager.INSTANCE.setDeviceManagerInterface(new TbDeviceSubscriberProvider());
    } catch (Exception err) {
      // An exception anywhere above skips the rest of the crash setup block, but not the two steps
      // below.
      Log.e("crashreporter init", "err", err);
    }
    // Runs in every process. The send listener is added only when GlobalInfo.mUploadYKExtraInfo is
    // set.
    CrashInstance.INSTANCE.setWrapper(new CrashWrapper());
    if (GlobalInfo.mUploadYKExtraInfo) {
      MotuCrashReporter.getInstance().addCrashReportSendListener(new CrashReportSendListener());
    }
  }
}
