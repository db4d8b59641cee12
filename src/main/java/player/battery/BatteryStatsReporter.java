/*
 * Measures battery drain over one playback and reports it through AppMonitor. The constructor
 * subscribes to the monitor bus. An "onePlay" begin event with beginStage 2 records the start time
 * and start level and registers the BatteryState receiver. The matching "end" event unregisters
 * it, measures elapsed wall time, and commits the drain only when play time is at least 1200000
 * and wall time is within 10% of it. beginTime and the BatteryState singleton are shared between
 * the two events, so each end relies on the begin before it.
 */
package player.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import app.media.monitor.EventTracker2;
import app.media.monitor.MonitorBus;
import app.monitor.MonitorEvent;
import app.monitor.MonitorListener;

public class BatteryStatsReporter implements MonitorListener {

    public static final String TAG = "b";
    public long beginTime;

    /**
     * The bus must be an EventTracker2, since the listener is added straight to its listener list.
     */
    public BatteryStatsReporter(MonitorBus bus) {
        ((EventTracker2) bus).listeners.add(this);
    }

    @Override
    public void onMonitor(MonitorEvent event, String eventName, MonitorData data) {
        if ("onePlay".equals(eventName)) {
            String playType = data.get("playType");
            if ("begin".equals(playType)) {
                Double beginStage = data.getDouble("beginStage");
                if (beginStage != null) {
                    // Only begin stage 2 starts a measurement; other stages and a missing
                    // beginStage are ignored.
                    if (beginStage == 2.0) {
                        DebugConfig.isDebug();
                        beginTime = System.currentTimeMillis();
                        onPlayBegin();
                    }
                }
            } else if ("end".equals(playType)) {
                DebugConfig.isDebug();
                // beginTime still holds the last accepted begin, or 0 if none has been seen.
                long during = System.currentTimeMillis() - beginTime;
                Double playTime = data.getDouble("playTime");
                if (playTime != null) {
                    onPlayEnd(playTime.longValue(), during);
                }
            }
        }
    }

    private void onPlayBegin() {
        // Start and end levels and the charging flag are reset first, so values from an earlier
        // playback are not carried into this one.
        BatteryState.BatteryStateHolder.INSTANCE.batteryStartPct = -1f;
        BatteryState.BatteryStateHolder.INSTANCE.batteryEndPct = -1f;
        BatteryState.BatteryStateHolder.INSTANCE.charging = false;

        BatteryState instance = BatteryState.BatteryStateHolder.INSTANCE;

        // This may be an old level from the last receiver update; the sticky intent below
        // overwrites it when one is returned.
        instance.batteryStartPct = instance.batteryLevel;

        IntentFilter filter = MiscUtils.createIntentFilter(Intent.ACTION_POWER_CONNECTED,
                Intent.ACTION_POWER_DISCONNECTED, Intent.ACTION_BATTERY_CHANGED);

        // A failed register is only logged. The matching unregister in onPlayEnd is also guarded.
        // BATTERY_CHANGED is sticky, so registering returns a fresh value for the start level.
        Intent sticky = null;
        try {
            sticky = instance.context.registerReceiver(instance.receiver, filter);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        if (sticky != null) {
            int level = sticky.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = sticky.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level >= 0 && scale > 0) {
                // For example, level 80 with scale 100 gives a start level of 0.8. A missing level
                // or scale keeps the earlier value.
                instance.batteryStartPct = level / (float) scale;
            }
        }
    }

    // 是否已注册监控点
    public static boolean registered;
    private void onPlayEnd(long playTime, long during) {
        BatteryState instance = BatteryState.BatteryStateHolder.INSTANCE;
        instance.batteryEndPct = instance.batteryLevel;

        try {
            // The unregister is guarded because the register in onPlayBegin may have failed, or an
            // end may come with no begin. Android throws when unregistering a receiver that is not
            // registered.
            instance.context.unregisterReceiver(instance.receiver);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        // For example, with playTime 1500000 the drain is kept only for during from 1350000 to
        // 1650000. during 1700000, or any playTime below 1200000, returns without reporting.
        boolean filter = during  <= 0 || playTime <= 0 || playTime < 1200000
                || during > playTime * 1.1d || during < playTime * 0.9d;

        if (filter) {
            return;
        }

        float startLevel = instance.batteryStartPct;
        float endLevel = instance.batteryEndPct;
        boolean charging = instance.charging;

        if (DebugConfig.isDebug()) {
            Log.e(TAG, "耗电: " + (endLevel - startLevel)
                    + " start: " + startLevel
                    + " endPct: " + endLevel
                    + " isCharged: " + charging
                    + " during: " + during
                    + " playTime: " + playTime);
        }
        // The static flag makes the measure set register once per process, before the first
        // commit.
        if (!registered) {
            registered = true;
            DimensionSet dimensions = DimensionSet.create();
            AppMonitor.register("playvideo", "battery",
                    MiscUtils.createMeasureSet("consume", "beginPct", "endPct", "isCharged", "during")
                            .addMeasure("playTime"), dimensions);
        }
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        // consume is start minus end, so a drop from 0.80 to 0.74 reports about 0.06. All levels
        // are fractions, not percentages.
        measureValueSet.setValue("consume", startLevel - endLevel);
        measureValueSet.setValue("beginPct", startLevel);
        measureValueSet.setValue("endPct", endLevel);
        measureValueSet.setValue("isCharged", charging ? 1.0 : 0.0);
        measureValueSet.setValue("during", during);
        measureValueSet.setValue("playTime", playTime);
        AppMonitor.Stat.commit("playvideo", "battery", dimensionValueSet, measureValueSet);
    }
}
