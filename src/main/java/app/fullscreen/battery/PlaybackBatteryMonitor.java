/*
 * Measures battery drain over one long playback and reports it as an AppMonitor statistic. A begin
 * event at stage 2 resets the shared BatteryStatus, records the wall-clock start, takes a start
 * level and registers the battery receiver. An end event takes the end level and unregisters the
 * receiver. It commits a statistic only for plays of at least twenty minutes whose wall-clock time
 * is within ten percent of the reported play time. End relies on the startTime and start level
 * written by begin.
 */
package app.fullscreen.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.player2.PlayerPlugin2;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.youku.oneplayer.PlayerContext;

public class PlaybackBatteryMonitor extends PlayerPlugin2 {

    public static final String TAG = "b";
    /**
     * This is static, so the measure set is registered with AppMonitor once per process, whatever
     * the number of monitor instances.
     */
    public static boolean registered = false;
    /**
     * This holds the wall-clock time of the last stage-2 begin. An end with no begin before it
     * subtracts 0, so the huge duration fails the ten percent check.
     */
    public long startTime;

    public PlaybackBatteryMonitor(PlayerContext context) {
        super();
        // Track events from the player arrive in onEvent.
        context.getPlayer().getTrackEventManager().addListener(this);
    }

    @Override
    public void onEvent(final String eventName, final EventParams params) {
        if ("onePlay".equals(eventName)) {
            String playType = params.getString("playType");

            if ("begin".equals(playType)) {
                Double playGearDouble = params.getDouble("beginStage");
                // Only stage 2 starts a measurement, and a missing stage or any other value does
                // nothing.
                if (playGearDouble != null && playGearDouble == 2) {
                    DebugConfig.isDebug();
                    startTime = System.currentTimeMillis();
                    BatteryStatus battery = BatteryStatus.BatteryStatusHolder.instance;
                    // Clears the previous play's values so a stale reading cannot carry over.
                    battery.startPct = -1.0F;
                    battery.endPct = -1.0F;
                    battery.charging = false;
                    // Copies the receiver's last reading. BATTERY_CHANGED is sticky, so
                    // registering below returns a fresh value, which replaces this start value.
                    battery.startPct = battery.currentPct;
                    IntentFilter filter = MiscUtils.createIntentFilter("android.intent.action.ACTION_POWER_CONNECTED",
                            "android.intent.action.ACTION_POWER_DISCONNECTED", "android.intent.action.BATTERY_CHANGED");
                    Intent sticky = null;
                    try {
                        // Any failure is printed and leaves sticky null, so startPct keeps the
                        // copied reading.
                        sticky = battery.context.registerReceiver(battery.receiver, filter);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (sticky != null) {
                        int level = sticky.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                        int scale = sticky.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                        // Uses the same guard as the receiver, so a missing extra or a zero scale
                        // keeps the earlier start value.
                        if (level >= 0 && scale > 0) {
                            battery.startPct = level / (float) scale;
                        }
                    }
                }
            } else if ("end".equals(playType)) {
                DebugConfig.isDebug();
                long duration = System.currentTimeMillis() - startTime;
                Double playTimeDouble = params.getDouble("playTime");
                if (playTimeDouble != null) {
                    long playTime = playTimeDouble.longValue();
                    BatteryStatus battery = BatteryStatus.BatteryStatusHolder.instance;
                    // The end level is the receiver's last reading, taken before unregistering
                    // stops updates.
                    battery.endPct = battery.currentPct;
                    try {
                        // Unregistering a receiver that is not registered throws, and catching it
                        // lets an unmatched end still run.
                        battery.context.unregisterReceiver(battery.receiver);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // 20*60*1000 is twenty minutes in milliseconds.
                    if (duration > 0 && playTime > 0 && playTime >= 20*60*1000) {
                        // For a playTime of 1,200,000 ms, the duration must lie between 1,080,000
                        // and 1,320,000, or nothing is reported.
                        if(duration > playTime*1.1 || duration < playTime*0.9) {
                            return;
                        }
                        float startPct = battery.startPct;
                        float endPct = battery.endPct;
                        // This is positive when the level fell, so start 0.80 and end 0.65 give
                        // 0.15. The debug log prints the opposite sign.
                        float consume = startPct - endPct;
                        boolean isCharged = battery.charging;
                        if (DebugConfig.isDebug())
                            Log.e(TAG, "耗电: " + (endPct - startPct) + " start: " + startPct+" endPct: "+endPct+" isCharged: "+isCharged+" during: "+duration+" playTime: "+playTime);
                        if (!registered) {
                            registered = true;
                            DimensionSet dimensionSet = DimensionSet.create();

                            String[] dimensionNames = new String[] {"consume", "beginPct", "endPct", "isCharged", "during"};
                            // The five names go to createMeasureSet and playTime is added after
                            // them. The dimension set has no entries, like the DimensionValueSet
                            // committed below.
                            AppMonitor.register("playvideo", "battery", MiscUtils.createMeasureSet(dimensionNames).addMeasure("playTime"), dimensionSet);


                        }
                        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                        MeasureValueSet measureValueSet = MeasureValueSet.create();
                        measureValueSet.setValue("consume", consume);
                        measureValueSet.setValue("beginPct", startPct);
                        measureValueSet.setValue("endPct", endPct);
                        // The charging flag is sent as the number 1 or 0.
                        measureValueSet.setValue("isCharged", isCharged ? 1 : 0);
                        measureValueSet.setValue("during", duration);
                        measureValueSet.setValue("playTime", playTime);
                        AppMonitor.Stat.commit("playvideo", "battery", dimensionValueSet, measureValueSet);
                    }
                }
            }
        }
    }
}
