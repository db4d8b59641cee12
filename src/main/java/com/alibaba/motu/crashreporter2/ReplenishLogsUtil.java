/*
 * Periodically looks for ANR log files among the process tombstone files and sends each one as a
 * crash report. start only proceeds when all four collaborators are non-null; it then registers
 * the "Replenish" group and builds a background scheduler task. On each run, that task lists
 * readable files ending in "anr.log", deletes tiny ones, and turns each remaining file into a
 * decorated CrashReport that is routed by process type. The task handle is kept in a static field
 * after run is called on it.
 */
package com.alibaba.motu.crashreporter2;

import android.content.Context;
import android.text.TextUtils;

import framework.config.RemoteConfig;
import app.core.net.util.NetworkUtils;
import app.core.stats.StatsReporter;
import scheduler.ScheduledTaskHandle;
import app.framework.concurrent.scheduler.SchedulerFactory;
import scheduler.task.ScheduledTask;
import app.framework.concurrent.scheduler.task.TaskBuilder;

import com.alibaba.android.onescheduler.DelayType;
import com.alibaba.android.onescheduler.Priority;
import com.alibaba.android.onescheduler.TaskType;
import com.alibaba.motu.crashreporter.CrashReport;
import com.alibaba.motu.crashreporter.CustomSendManager;
import com.alibaba.motu.crashreporter.LogUtil;
import com.alibaba.motu.crashreporter.ReporterContext;
import com.alibaba.motu.crashreporter.youku.CrashReportDecroator;
import com.alibaba.motu.crashreporter.youku.GlobalInfo;

import java.io.File;
import java.io.FileFilter;

public class ReplenishLogsUtil {
   /**
    * 300000 ms is five minutes, the same value the task period is given as a literal below.
    */
   private static final long FIXED_TIME = 300000;
   /**
    * 180000 ms is three minutes, matching the literal initial delay below.
    */
   private static final long DELAY_TIME = 180000;
   private static final long ONE_DAY = 24 * 60 * 60 * 1000;
   private static final long TEN_MINUTES = 10 * 60 * 1000;
   /**
    * Overwritten by every start call that passes the null check.
    */
   private static ScheduledTaskHandle mReplenishAnrLogTask;

   public static void start(final Context context, final StorageManager storageManager, final ReporterContext reporterContext, final SendManager sendManager) {
      LogUtil.e("replenishAnrLogUtil:start");
      // If any argument is null, no task is built or scheduled.
      if (storageManager != null && context != null && reporterContext != null && sendManager != null) {
         SchedulerFactory scheduler = SchedulerFactory.TaskExecutor2.instance;
         scheduler.registerGroup("Replenish");
         TaskBuilder taskBuilder = new TaskBuilder();
         taskBuilder.name = "ReplenishAnrLog";
         taskBuilder.group = "Replenish";
         taskBuilder.runOnMainThread = false;
         taskBuilder.taskType = TaskType.SCHEDULER;
         taskBuilder.priority = Priority.NORMAL;
         taskBuilder.runnable = new Runnable() {
            @Override
            public void run() {
               LogUtil.e("loop in mReplenishAnrLogTask");
               File[] anrFiles = storageManager.listProcessTombstoneFiles(new FileFilter() {
                  @Override
                  public boolean accept(File file) {
                     // A null file, an empty name, an unreadable file or another suffix is
                     // rejected and left on disk.
                     if (file != null && !TextUtils.isEmpty(file.getName()) && file.canRead() && file.getName().endsWith("anr.log")) {
                        // Tiny ANR logs are treated as garbage and removed unless the remote switch disables it
                        if ("true".equalsIgnoreCase(RemoteConfig.getConfig("temporary_config", "filterGarbageFile", "true")) && file.length() < 300L) {
                           // Deletion happens during listing. For example, a 299-byte log is
                           // removed while a 300-byte one is kept. The delete result is ignored,
                           // and the file is excluded either way.
                           file.delete();
                           return false;
                        } else {
                           return true;
                        }
                     } else {
                        return false;
                     }
                  }
               });
               // A null or empty listing sends nothing this round.
               if (anrFiles != null && anrFiles.length > 0) {
                  File[] files = anrFiles;
                  int count = anrFiles.length;

                  for (int index = 0; index < count; ++index) {
                     File file = files[index];
                     CrashReport crashReport = CrashReportDecroator.decroate(CrashReport.buildCrashReport(context, file, reporterContext, false));
                     // Main-process reports go through sendManager with a "main" stats event. A
                     // child running alone goes through CustomSendManager with no event. Any other
                     // child uses sendManager with a "child" event.
                     if (NetworkUtils.isMainProcess()) {
                        sendManager.sendAnrReport(crashReport);
                        StatsReporter.sendCustomEvent("CrashReporter", 19999, "Replenish", "anr", "main", Utils.createAnrHashMap(crashReport));
                     } else if (GlobalInfo.mChildProcessAlone) {
                        CustomSendManager.sendBgAnr(context, crashReport);
                     } else {
                        sendManager.sendAnrReport(crashReport);
                        StatsReporter.sendCustomEvent("CrashReporter", 19999, "Replenish", "anr", "child", Utils.createAnrHashMap(crashReport));
                     }
                  }

               }
            }
         };
         // Values are in milliseconds: a five-minute period after a three-minute first delay.
         taskBuilder.period = 300000L;
         taskBuilder.initialDelay = 180000L;
         taskBuilder.delayType = DelayType.ONE;
         (mReplenishAnrLogTask = new ScheduledTask(taskBuilder)).run();
      }

   }
}
