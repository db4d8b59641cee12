/*
 * Collects playback performance figures in public fields and StatAccumulator instances, then
 * reportPerformance turns them into one map of strings sent as a "playPerformance" event. The
 * class never fills these values itself: callers set the fields and call addSample, then call
 * reportPerformance. Nothing is sent unless enabled is true and the environment is not external.
 * The static batteryScale and the MonitorFlags.performanceReported flag are shared by every
 * instance.
 */
package app.params;

import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.player.monitor.flags.MonitorFlags;
import app.perf.PerformanceTrackerBase;
import app.media.monitor.PlayEventBus;
import app.perf.PlayerConfigHolder;
import app.perf.json.JsonStatsParser;
import app.boot.task2.LaunchMonitor;
import vip.action.VipActionHelper;

import com.youku.vpm.data.ExtraMap;
import com.youku.vpm.data.ExtrasInfo;
import com.youku.vpm.data.ExtrasPlayerInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PerformanceTracker extends PerformanceTrackerBase {
    /**
     * Shared by all instances and holds a battery fraction from 0 to 1. It is the baseline for
     * batteryCostFromLaunch, so it is only filled while still zero.
     */
    public static float batteryScale;
    /**
     * Read by reportPerformance on entry; while false, nothing is built or sent.
     */
    public volatile boolean enabled;
    public int warningTimes;
    public String currentPlayerPerformance;
    public double freeMemory;
    public double freeMemoryPercent;
    public volatile boolean pluggedIn;
    public long monitorStartTime;
    /**
     * Must hold a fraction, not a percent. reportPerformance subtracts the current level divided
     * by 100 from it: a start of 0.80 and a current level of 72 give a batteryCost of about 0.08.
     */
    public float startBatteryLevel;
    public int downLevel;
    public int srVpmDegrade;
    /**
     * Each accumulator is read by only some of its accessors. For example, maxPlayerMem and
     * minPlayerMem take averages, while the thread keys take max and min.
     */
    public final StatAccumulator appMemStats = new StatAccumulator();
    public final StatAccumulator fpsStats = new StatAccumulator();
    public final StatAccumulator playerCoreThreadStats = new StatAccumulator();
    public final StatAccumulator minPlayerMemStats = new StatAccumulator();
    public final StatAccumulator playerBufferSizeStats = new StatAccumulator();
    public final StatAccumulator downloaderThreadStats = new StatAccumulator();
    public final StatAccumulator minDownloaderMemStats = new StatAccumulator();
    public final StatAccumulator oprThreadStats = new StatAccumulator();
    public final StatAccumulator minOprMemStats = new StatAccumulator();
    public final StatAccumulator pcdnThreadStats = new StatAccumulator();
    public final StatAccumulator pcdnMemStats = new StatAccumulator();
    public final StatAccumulator pcdnTaskCountStats = new StatAccumulator();
    public final StatAccumulator pcdnWriteSizeStats = new StatAccumulator();
    public final StatAccumulator currentPlayerCountStats = new StatAccumulator();
    public final StatAccumulator playerMemStats = new StatAccumulator();
    public final StatAccumulator oprMemStats = new StatAccumulator();
    public final StatAccumulator downloaderMemStats = new StatAccumulator();

    public PerformanceTracker(PlayTrackerImpl environment) {
        super(environment);

        // A battery level of 85 stores 0.85. If the level reads 0, the value stays zero and the
        // next constructor tries again.
        if (PerformanceTracker.batteryScale == 0.0F) {
            PerformanceTracker.batteryScale = DeviceUtils.getBatteryLevel(environment.context) / 100.0F;
        }
    }

    @Override
    public void reportPerformance() {
        if (!enabled) {
            return;
        }

        // LinkedHashMap keeps the fields in the order they are put, so the report lists them in
        // that order.
        Map baseParams = new LinkedHashMap<>();
        Map rawParams = new LinkedHashMap<>();

        // Fields are filled first, so a later put with the same key replaces their value.
        fillCommon(baseParams);
        baseParams.put("playDuration", "" + this.environment.getSpeedRate());
        baseParams.put("downLevelInfo", "" + this.downLevel);
        baseParams.put("warningTimes", "" + this.warningTimes);
        baseParams.put("maxPlayerCoreThread", playerCoreThreadStats.getMax());
        baseParams.put("maxPlayerMem", playerMemStats.getAverage());
        baseParams.put("minPlayerCoreThread", playerCoreThreadStats.getMin());
        baseParams.put("minPlayerMem", minPlayerMemStats.getAverage());
        baseParams.put("maxPlayerBufferSize", playerBufferSizeStats.getMax());
        baseParams.put("maxDownloaderThread", downloaderThreadStats.getMax());
        baseParams.put("maxDownloaderMem", downloaderMemStats.getAverage());
        baseParams.put("minDownloaderThread", downloaderThreadStats.getMin());
        baseParams.put("minDownloaderMem", minDownloaderMemStats.getAverage());
        baseParams.put("maxOPRThread", oprThreadStats.getMax());
        baseParams.put("maxOPRMem", oprMemStats.getAverage());
        baseParams.put("minOPRThread", oprThreadStats.getMin());
        baseParams.put("minOPRMem", minOprMemStats.getAverage());
        baseParams.put("maxPCDNThread", pcdnThreadStats.getMax());
        baseParams.put("maxPCDNMem", pcdnMemStats.getMax());
        baseParams.put("minPCDNThread", pcdnThreadStats.getMin());
        baseParams.put("minPCDNMem", pcdnMemStats.getMin());
        // A positive result means the battery drained since startBatteryLevel was set. A negative
        // result means it charged.
        baseParams.put("batteryCost", "" + (startBatteryLevel - (DeviceUtils.getBatteryLevel(this.environment.context) / 100.0F)));

        ExtrasInfo extrasInfo = new ExtrasInfo(this.environment, "playPerformance");
        extrasInfo.put("isBatteryPluggedIn", pluggedIn ? "1" : null);
        extrasInfo.put("freeMemory", MiscUtils.appendDouble(new StringBuilder(), freeMemory, ""));
        extrasInfo.put("freeMemoryPercent", MiscUtils.appendDouble(new StringBuilder(), freeMemoryPercent, ""));
        extrasInfo.put("batteryCostFromLaunch", String.valueOf(batteryScale - (DeviceUtils.getBatteryLevel(this.environment.context) / 100.0F)));
        // This key is left out entirely unless the value is positive.
        if (srVpmDegrade > 0) {
            extrasInfo.put("srVpmDegrade", "" + srVpmDegrade);
        }
        extrasInfo.put("maxPcdnWriteSize", pcdnWriteSizeStats.getMax());
        extrasInfo.put("maxPcdnTaskCount", pcdnTaskCountStats.getMax());
        // When sessionSource is null, every key read from it is skipped, and playSpeed is not set
        // by this method.
        PlayerConfigHolder sessionSource = this.environment.sessionSource;
        if (sessionSource != null) {
            extrasInfo.put("axp_sr_type", sessionSource.getString("axp_sr_type", ""));
            extrasInfo.put("axp_sr_mode", sessionSource.getString("axp_sr_mode", ""));
            extrasInfo.put("decode", sessionSource.getString("axp_decode_mode", ""));
            extrasInfo.put("isHarmonyOS", sessionSource.getString("isHarmonyOS", "0"));
            extrasInfo.put("isHarmonyApp", sessionSource.getString("isHarmonyApp", "0"));
            // Stays "-1" unless getPlayerSource returns exactly "1". In that case the session
            // value is read, still falling back to "-1".
            String danmuSwitch = "-1";
            if ("1".equals(this.environment.getPlayerSource())) {
                danmuSwitch = sessionSource.getString("axp_danmaku_switch", danmuSwitch);
            }
            extrasInfo.put("danmuSwitch", danmuSwitch);
            baseParams.put("playSpeed", sessionSource.getString("axp_max_speed", "1"));
            Object aiParams = sessionSource.getObject("ai_play_ext_params");
            // The AI parameters are merged only when they are a Map; a value of any other type is
            // ignored.
            if (aiParams instanceof Map) {
                extrasInfo.putAll((Map) aiParams);
            }
        }

        long startProcessTime = LaunchMonitor.getInstance().getStartProcessSystemClockTime();
        // -1 means no process start time is known. Otherwise the uptime difference in milliseconds
        // is cut to whole seconds, so 125900 ms becomes 125.
        if (startProcessTime != -1L) {
            extrasInfo.put("appStartedTime", String.valueOf((SystemClock.uptimeMillis() - startProcessTime) / 1000L));
        }
        String payInfoJson = this.environment.getVvEndInfo("368", null);
        // Skipped when the "368" info is null or empty. When it is present, -1 is passed as the
        // fallback for a missing OPRDanmakuType.
        if (!TextUtils.isEmpty(payInfoJson)) {
            extrasInfo.put("danmaku_type", String.valueOf(new JsonStatsParser(payInfoJson).getInt("OPRDanmakuType", -1)));
        }
        extrasInfo.put("maxAppMem", appMemStats.getMax());
        extrasInfo.put("avgAppMem", appMemStats.getAverage());
        extrasInfo.put("avgFPS", fpsStats.getAverage());
        if (sessionSource != null) {
            extrasInfo.put("tinywindowNumOfEnter", sessionSource.getString("tinywindowNumOfEnter", null));
            extrasInfo.put("tinywindowTimeOfPlay", sessionSource.getString("tinywindowTimeOfPlay", null));
            extrasInfo.put("tinywindowNumOfKeep", sessionSource.getString("tinywindowNumOfKeep", null));
            extrasInfo.put("tinyWindowType", sessionSource.getString("tinyWindowType", null));
            extrasInfo.put("tinywindowRefusePermission", sessionSource.getString("tinywindowRefusePermission", null));
        }

        // The extras are turned into a string here, so every extrasInfo put must come before this
        // line to be included.
        baseParams.put("extras", extrasInfo.toString());


        ExtraMap extrasPlayerInfo = new ExtrasPlayerInfo(this.environment, "playPerformance");
        extrasPlayerInfo.put("monitorStartTS", String.valueOf(monitorStartTime));

        baseParams.put("extras_player_info", extrasPlayerInfo.toString());
        baseParams.put("currentPlayerPerformance", currentPlayerPerformance);
        baseParams.put("currentPlayerCount", currentPlayerCountStats.getMax());

        float screenBrightness;
        try {
            // The raw brightness is divided by 255, so 128 gives about 0.502. A missing setting
            // falls back to 255, which gives 1.0, and any exception gives -1.
            screenBrightness = Settings.System.getInt(this.environment.context.getContentResolver(), "screen_brightness", 255) / 255.0F;
        } catch (Throwable ignored) {
            screenBrightness = -1.0F;
        }
        baseParams.put("screenBrightness", String.valueOf(screenBrightness));

        PlayEventBus playerDelegate = this.environment.playerDelegate;
        // The codec is null when no player delegate is attached.
        baseParams.put("videoCodec", playerDelegate != null ? playerDelegate.getString("codec", null) : null);

        HashMap<String, Double> vpmStats = new HashMap<>();
        // External environments neither send the event nor log it.
        if (!this.environment.isExternal()) {
            // The shared flag is passed in and becomes TRUE once reportVpm returns true. The debug
            // log below runs whatever the result.
            if (VipActionHelper.reportVpm("playPerformance", MonitorFlags.performanceReported, baseParams, vpmStats)) {
                MonitorFlags.performanceReported = Boolean.TRUE;
            }
            VipActionHelper.debugLogVpm("PerformanceTrack", baseParams, vpmStats);
        }
    }

    /**
     * Keeps a running count, sum, max and min of samples, with no reset. Its constructor is
     * private, so only PerformanceTracker can create instances.
     */
    public static final class StatAccumulator {
        public long count = 0;
        public double sum = 0;
        public double max = 0;
        public double min = 0;

        private StatAccumulator() {

        }

        public String getAverage() {
            // With no samples it formats the sum, which is 0. Otherwise it uses plain double
            // concatenation, so a sum of 300 over 4 samples gives "75.0". The two paths may format
            // numbers differently.
            if (count == 0) {
                return MiscUtils.appendDouble(new StringBuilder(), sum, "");
            }
            return "" + (sum / count);
        }

        /**
         * Returns 0 formatted until the first sample arrives; getMin does the same.
         */
        public String getMax() {
            return MiscUtils.appendDouble(new StringBuilder(), max, "");
        }

        public String getMin() {
            return MiscUtils.appendDouble(new StringBuilder(), min, "");
        }

        public void addSample(double value) {
            // The count check lets the first sample seed both max and min. With samples 5, 3, 9
            // the result is min 3 and max 9. Without it, min would stay 0 for all-positive
            // samples, and max would stay 0 for all-negative ones.
            if (count == 0 || value > max) {
                max = value;
            }
            if (count == 0 || value < min) {
                min = value;
            }
            sum += value;
            count++;
        }
    }
}
