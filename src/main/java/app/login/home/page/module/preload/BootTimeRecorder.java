/*
 * Keeps process-wide boot timestamps for the home page and reports two milestones to the boot
 * monitor: first data back and first page draw. Each record method stores
 * SystemClock.uptimeMillis() in a static field on its first call and returns that same value on
 * every later call. The LaunchMonitor cost for a stage is set and submitted only while it is not
 * yet positive, and any failure while reporting is swallowed.
 */
package app.login.home.page.module.preload;

import android.os.SystemClock;

import lib.provider.ActivityProvider;
import app.core.debug.api.config.DebugConfig;
import app.boot.task2.LaunchMonitor;

import com.youku.android.BootMonitorManager;

public class BootTimeRecorder {

    public static long processStartTime = -1L;
    public static long dataBackTime = -1L;
    public static long pageDrawTime = -1L;

    public static long[] stageTimes = new long[]{-1L, -1L, -1L, -1L};

    public static long startProcessTime = -1L;
    public static long firstFrameTime = -1L;
    public static long dataLoadTime = -1L;
    public static long homeReadyTime = -1L;

    public static long resumeTime = -1L;


    /**
     * Lazily reads the process start clock time from preferences and caches it; while the stored
     * value is absent, the -1 default keeps the sentinel, so the read repeats on each call.
     */
    public static long getProcessStartTime() {
        if (processStartTime == -1L) {
            processStartTime = ActivityProvider.getPreferences().getLong("startProcessSystemClockTime", -1);
        }

        return processStartTime;
    }

    /**
     * 数据回来的时间，只记录首次调用的时间
     */
    public static long recordDataBack(boolean isColdBoot) {
        // -1 means not yet recorded; once a value is set, the isColdBoot argument of later calls
        // is ignored.
        if (startProcessUptime != -1L) {
            return startProcessUptime;
        }

        startProcessUptime = SystemClock.uptimeMillis();
        isColdStart = isColdBoot;
        try {
            LaunchMonitor monitor = LaunchMonitor.getInstance();
            // The chained assignment stores the monitor's current time as the data-back cost and
            // submits it with the process start time under the HomePage stage name.
            if (monitor.realDataBackCost <= 0L) {
                long cost = monitor.realDataBackCost = monitor.currentTime();
                BootMonitorManager.submitState(monitor.getStartProcessSystemClockTime(), cost, "HomePage", "startProcess->realDataBack");
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }

        return startProcessUptime;
    }

    /**
     * 页面排版的时间，只记录首次调用的时间
     */
    public static long recordPageDraw() {
        // Same first-call-wins rule as recordDataBack, using pageDrawUptime as its sentinel.
        if (pageDrawUptime != -1L) {
            return pageDrawUptime;
        }

        pageDrawUptime = SystemClock.uptimeMillis();

        try {
            LaunchMonitor monitor = LaunchMonitor.getInstance();
            if (monitor.realPageDrawCost <= 0L) {
                long cost = monitor.realPageDrawCost = monitor.currentTime();
                BootMonitorManager.submitState(monitor.getStartProcessSystemClockTime(), cost, "HomePage", "startProcess->realPageDraw");
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }

        return pageDrawUptime;
    }

    /**
     * Declared after the methods that use them; startProcessUptime holds the data-back uptime
     * written by recordDataBack.
     */
    public static long startProcessUptime = -1L;
    public static boolean isColdStart = false;
    public static long pageDrawUptime = -1L;
    public static boolean pageDrawRecorded = false;
}
