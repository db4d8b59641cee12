/*
 * A heartbeat that, once started for a player, periodically samples charging state, free system
 * memory, optional process PSS, battery level and frame rate, and reports them as an
 * "onMemoryHeartbeatReport" event through the MonitorBus. start stores the player, resets the
 * warning counter, reads two config switches, hands heartbeatTask to the TimerWrapper and
 * schedules it with TaskScheduler, then posts a Choreographer frame callback that feeds the shared
 * FpsState. Each run also pushes free-memory figures and low-memory warnings back into the player,
 * and gives memory, warning count and battery to SRManager. stop cancels the schedule and marks
 * the FpsState stopped, after which start may run again.
 */
package app.player.module;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Debug;
import android.text.TextUtils;
import android.view.Choreographer;

import app.config.ConfigCenter;
import app.core.middleware.api.task.TaskScheduler;
import app.media.monitor.EventTracker2;
import app.media.monitor.MonitorBus;
import app.player.pool.AlixPlayerManager;
import app.player.util4.DebugLog;
import app.player.util4.FpsFrameCallback;
import app.player.util4.FpsState;
import app.player.util4.TimerWrapper;

import com.youku.alixplayer.IAlixPlayer;
import com.youku.middlewareservice.provider.task.DelayType;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.sr.manager.SRManager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MemoryModule {

    public final Context context;
    public final MonitorBus reporter;
    /**
     * Set by start and read on every heartbeat, so the task must not run before start has stored a
     * player.
     */
    public IAlixPlayer player;
    /**
     * Counts heartbeats since the last start whose free-memory percentage fell below the
     * configured threshold; it is never decremented.
     */
    public int warningCount;
    /**
     * The same object is given to the FpsFrameCallback posted in start; the heartbeat reads its
     * fps and stop sets its stopped flag.
     */
    public final FpsState fpsCounter = new FpsState();

    /**
     * start and stop use mTask being non-null as the running marker; the scheduler runs this
     * wrapper's mRunnable rather than heartbeatTask directly.
     */
    public final TimerWrapper taskThread = new TimerWrapper("Axp-MemoryModule-Thread");
    public final Runnable heartbeatTask = new Runnable() {
        @Override public void run() {
            Map<String, Object> params = new LinkedHashMap<>();
            Context context = MemoryModule.this.context;
            // 是否在充电中
            boolean charging = false;
            try {
                // A null receiver returns the current sticky battery intent without registering
                // anything; a null result leaves charging false.
                Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                if (batteryStatus != null) {
                    int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                    // Only STATUS_CHARGING counts, so a full battery still on the charger reports
                    // false.
                    charging = status == BatteryManager.BATTERY_STATUS_CHARGING;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            params.put("isCharging", charging);
            String parameter = player.getParameterString(5112);
            if (!TextUtils.isEmpty(parameter)) {
                params.put("parameter", parameter);
            }

            // Stays 100 when memory info or total memory is unavailable, so SRManager then
            // receives 100.
            int memoryPercent = 100;
            // mem info from android system
            // 获取设备的可用内存大小；
            double freeMemory = 0, totalMemory = 0, freeMemoryPercent = 0;
            ActivityManager.MemoryInfo memoryInfo = null;
            try {
                ActivityManager am = (ActivityManager)context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                if (am != null) {
                    am.getMemoryInfo(memInfo);
                    memoryInfo = memInfo;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (null != memoryInfo) {
                // Bytes to MB, for example an availMem of 2147483648 gives 2048.0.
                freeMemory = (double)memoryInfo.availMem / 1024.0 / 1024.0;
                totalMemory = (double)memoryInfo.totalMem / 1024.0 / 1024.0;
                params.put("freeMemory", freeMemory);
                // 可用内存百分比
                if (totalMemory != 0.0) {
                    freeMemoryPercent = freeMemory / totalMemory * 100.0;
                    // Truncated to an int, e.g. 1536 MB free of 6144 MB gives 25.0 and
                    // memoryPercent 25.
                    memoryPercent = (int) freeMemoryPercent;
                    params.put("freeMemoryPercent", freeMemoryPercent);
                    // footprint carries the free-memory percentage and availablemem the free MB,
                    // e.g. "footprint=25.0;availablemem=1536.0;" followed by the empty keys.
                    String params_memoryinfo = String.format("footprint=%s;availablemem=%s;cpuusageofapp=;devicelevel=;changeleveltimes=;", freeMemoryPercent, freeMemory);
                    // 设置性能参数
                    player.setParameterString(5110, params_memoryinfo);
                    if (DebugLog.verbose) {
                        String.format("setParameterString 5110 %s", params_memoryinfo);
                    }
                    if (freeMemoryPercent != 0.0) {
                        // get wanning level from config 剩余内存小于某个阀值
                        int iVal = 0;
                        try {
                            String sVal = ConfigCenter.getInstance().getConfig("axp_memory", "free_memory_percent", "1");
                            // The threshold is a whole percentage defaulting to 1; a value with
                            // non-digits, or any parse failure, leaves it at 0, which no positive
                            // percentage is below, so no warning is raised.
                            iVal = TextUtils.isDigitsOnly(sVal) ? Integer.parseInt(sVal) : 0;
                        } catch (Throwable exp) {
                        }
                        // With threshold 1, a reading of 0.8% free counts as a warning; a reading
                        // of exactly 0 never gets here because of the check above.
                        if (freeMemoryPercent < iVal) {
                            warningCount++;
                            // The string carries the cumulative count, so the third low reading
                            // since start sends "warninglevel=3;".
                            String params_warning = String.format("warninglevel=%s;", warningCount);
                            // 设置内存告警信息
                            if (DebugLog.verbose) {
                                String.format("setParameterString 5111 %s", params_warning);
                            }
                            player.setParameterString(5111, params_warning);
                        }
                    }
                }
            }
            // Reported on every heartbeat, even when memory info was unavailable.
            params.put("warningTimes", warningCount);
            // Both switches are read once per start, so config changes take effect only after stop
            // and a new start.
            if (multiplayerEnabled) {
                params.put("allMemoryInfo", AlixPlayerManager.getInstance(context).getPlayerIds());
            }
            // 是否读取PSS值；
            // PSS information
            if (pssEnabled) {
                try {
                    Debug.MemoryInfo pssInfo = new Debug.MemoryInfo();
                    Debug.getMemoryInfo(pssInfo);
                    // getTotalPss is in KB, so dividing by 1024 gives MB; any failure just leaves
                    // the key out.
                    params.put("totalPss", (double) pssInfo.getTotalPss() / 1024.0); // MB
                } catch (Throwable e) {
                    // Not Available
                }
            }
            // Stays 0 if the BatteryManager is missing or the property read throws.
            int battery = 0;
            try {
                BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                if(null != batteryManager) {
                    battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Charging is passed as 1 or 0; the returned degrade value is added to the report only
            // when positive.
            int srDegradeVal = SRManager.getInstance().updateSRbyVpmInfo(memoryPercent, warningCount, battery, charging ? 1 : 0);
            if (srDegradeVal > 0) {
                params.put("srVpmDegrade", srDegradeVal);
            }
            // Takes whatever fps the shared FpsState holds at this moment, widened to double.
            params.put("fps", (double)fpsCounter.fps);
            // 上报内存信息；
            ((EventTracker2) reporter).trackEvent("onMemoryHeartbeatReport", params);
        }
    };
    /**
     * Only context and reporter are kept; the heartbeat casts reporter to EventTracker2, so a
     * MonitorBus of another type fails with ClassCastException at report time.
     */
    public MemoryModule(Context context, MonitorBus reporter) {
        this.context = context;
        this.reporter = reporter;
    }

    public boolean multiplayerEnabled;
    public boolean pssEnabled;
    /**
     * Needs a non-null player; a second call before stop returns at once, keeping the first player
     * and schedule.
     */
    public void start(IAlixPlayer player) {
        if(taskThread.mTask != null) return;
        this.player = player;
        // Reset so warning levels count up from 1 again after each start.
        this.warningCount = 0;
        this.multiplayerEnabled = "1".equals(ConfigCenter.getInstance().getConfig("axp_memory", "enable_multiplayer", "1"));
        this.pssEnabled = "1".equals(ConfigCenter.getInstance().getConfig("axp_memory", "enable_pss", "1"));
        taskThread.mTask = heartbeatTask;
        if (DebugLog.verbose) {
            taskThread.toString();
        }
        TaskScheduler.registerGroup("Axp-MemoryModule-Thread", 1);
        // The task name must match the one passed to cancelTask in stop; it is scheduled with 100
        // and 10000 under FIXED_DELAY.
        TaskScheduler.scheduleTask("Axp-MemoryModule-Thread", "Axp-MemoryModule-Thread", 100L, 10000L, DelayType.FIXED_DELAY, TaskType.NORMAL, Priority.HIGH, taskThread.mRunnable);
        fpsCounter.stopped = false;
        // Choreographer.getInstance is per thread and needs a Looper, so start must be called on a
        // thread that has one, typically the main thread.
        Choreographer.getInstance().postFrameCallback(new FpsFrameCallback(fpsCounter));
    }

    public void stop() {
        if (DebugLog.verbose) {
            taskThread.toString();
        }
        // Cancels by the same name used in scheduleTask; clearing mTask afterwards lets a later
        // start schedule again.
        TaskScheduler.cancelTask("Axp-MemoryModule-Thread");
        taskThread.mTask = null;
        // The posted frame callback holds this same FpsState, and a later start sets stopped back
        // to false on it.
        fpsCounter.stopped = true;
    }
}
