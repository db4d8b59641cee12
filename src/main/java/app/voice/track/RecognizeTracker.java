/*
 * Collects elapsed-time measures for one recognition and reports them to the monitoring library
 * under a fixed module and point, with the business name as a dimension. recordElapsed stores
 * milliseconds since startTime and keeps only the first value for each measure. commit registers
 * the measure and dimension names once, guarded by a static flag. It then sends the values and
 * clears both maps, so the next recognition starts empty.
 */
package app.voice.track;

import android.os.SystemClock;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.youku.onevoice.track.TrackName;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RecognizeTracker {
    /**
     * Keyed by TrackName value strings.
     */
    public final Map<String, String> dimensions = new ConcurrentHashMap<>();

    public final Map<String, Double> measures = new ConcurrentHashMap<>();

    /**
     * Static, so the registration runs once for all trackers, not once per instance.
     */
    public static boolean initialized = false;

    public String businessName;

    /**
     * 整个识别过程的初始时间
     */
    public long startTime;

    public RecognizeTracker(String businessName) {
        this.businessName = businessName;
    }

    public void commit() {
        this.dimensions.put(TrackName.Dimension.BUSINESS_NAME.value, businessName);
        if (DebugConfig.isDebug()) {
            String.format(
                    "trackModule: %s, trackPoint: %s, dimensionMap: %s, measureMap: %s",
                    "yk_voice_stat", "recognise_duration",
                    JSON.toJSONString(this.dimensions), JSON.toJSONString(this.measures));
        }

        if (!initialized) {
            Set<String> measures = new HashSet<>();
            TrackName.Measure[] measureValues = TrackName.Measure.values();
            // Only the first two Measure constants and the first Dimension constant are
            // registered; their order in TrackName decides which ones.
            for (int i = 0; i < 2; i++) {
                measures.add(measureValues[i].value);
            }
            Set<String> dimensions = new HashSet<>();
            TrackName.Dimension[] dimensionValues = TrackName.Dimension.values();
            for (int i = 0; i < 1; i++) {
                dimensions.add(dimensionValues[i].value);
            }
            AppMonitor.register("yk_voice_stat", "recognise_duration",
                    MeasureSet.create(measures),
                    DimensionSet.create(dimensions));
            initialized = true;
        }

        AppMonitor.Stat.commit("yk_voice_stat", "recognise_duration",
                DimensionValueSet.fromStringMap(this.dimensions),
                MeasureValueSet.create(this.measures));
        // Clearing after the send lets the same tracker be reused for another session without
        // resending old values.
        this.dimensions.clear();
        this.measures.clear();
    }

    /** Same as recordElapsed: the measure's time since startTime (first value wins). */
    public void mark(TrackName.Measure measureName) {
        recordElapsed(measureName);
    }

    /**
     * @param measureName 指标，将startTime作为开始时刻，即startTime=0
     */
    public void recordElapsed(TrackName.Measure measureName) {
        // With startTime 1000 and uptime now 1850, elapsed is 850.0 ms.
        Double elapsed = (double) SystemClock.uptimeMillis() - this.startTime;
        // First value wins, so a repeated event cannot overwrite the earlier timestamp before
        // commit.
        if (!this.measures.containsKey(measureName.value)) {
            this.measures.put(measureName.value, elapsed);
        }
    }
}
