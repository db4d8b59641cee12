/*
 * Collects string dimensions and timing measures for one tracked page and commits them as a single
 * AppMonitor statistic. start() fixes the reference time, recordMeasure stores the milliseconds
 * elapsed since then, and putDimension adds tags. commit adds the page name and device score
 * before uploading. Registration of the metric's schema happens lazily on the first uploading
 * commit, and subclasses may change the track point and the registered sets.
 */
package search.page.perf;

import android.os.SystemClock;

import device.DeviceUtil;
import app.core.debug.api.config.DebugConfig;
import app.dimen.ConfigLoader;
import app.dimen.SearchLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.renvomex.searchsdk.base.page_track.PageTrackName;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PagePerfTracker {
    public static final String TAG = "b";
    /**
     * Static, so this register method registers at most once per process for every tracker that
     * uses it.
     */
    public static boolean registered;

    /**
     * Keyed by the enum value strings; filled by putDimension and recordMeasure and emptied only
     * after an uploaded commit.
     */
    public final Map<String, String> dimensionMap = new ConcurrentHashMap<>();
    public final Map<String, Double> measureMap = new ConcurrentHashMap<>();
    public String pageName;
    public long startTime;

    public PagePerfTracker(String pageName) {
        this.pageName = pageName;
    }

    public void commit() {
        this.dimensionMap.put(PageTrackName.Dimension.PAGE_NAME.value, this.pageName);
        this.dimensionMap.put(PageTrackName.Dimension.DEVICE_SCORE.value, String.valueOf(DeviceUtil.getDeviceScore()));

        // When uploading is off, the data is only logged in debug builds and the maps are not
        // cleared, so recorded values stay for the next commit.
        if (!ConfigLoader.uploadEnabled) {
            if (DebugConfig.isDebug()) {
                SearchLog.debug(TAG, String.format(
                        "[not uploaded] trackPoint: %s, dimensionMap: %s, measureMap: %s",
                        getTrackPoint(), JSON.toJSONString(dimensionMap), JSON.toJSONString(measureMap)));
            }

            return;
        }

        if (DebugConfig.isDebug()) {
            SearchLog.debug(TAG, String.format(
                    "trackPoint: %s, dimensionMap: %s, measureMap: %s",
                    getTrackPoint(), JSON.toJSONString(dimensionMap), JSON.toJSONString(measureMap)));
        }

        // Registration runs before the statistic is committed, and clearing afterwards starts the
        // next round with empty maps.
        register();
        AppMonitor.Stat.commit(
                "yk_search_stat",
                getTrackPoint(),
                DimensionValueSet.fromStringMap(dimensionMap),
                MeasureValueSet.create(measureMap)
        );

        dimensionMap.clear();
        measureMap.clear();
    }

    public void register() {
        if (!registered) {
            HashSet<String> measures = new HashSet<>();
            PageTrackName.Measure[] measureValues = PageTrackName.Measure.values();
            // Takes the first fifteen Measure constants and the first six Dimension constants, so
            // both enums must hold at least that many.
            for (int i = 0; i < 15; i++) {
                measures.add(measureValues[i].value);
            }

            HashSet<String> dimensions = new HashSet<>();
            PageTrackName.Dimension[] dimensionValues = PageTrackName.Dimension.values();
            for (int i = 0; i < 6; i++) {
                dimensions.add(dimensionValues[i].value);
            }

            AppMonitor.register("yk_search_stat", getTrackPoint(),
                    MeasureSet.create(measures), DimensionSet.create(dimensions));
            registered = true;
        }
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
    }

    public void putDimension(PageTrackName.Dimension dimension, String value) {
        this.dimensionMap.put(dimension.value, value);
    }

    public void recordMeasure(PageTrackName.Measure measure) {
        // Elapsed uptime in milliseconds since start(). For example, start at 1000 and a call at
        // 1350 gives 350.0. Without a prior start(), startTime is 0 and the value is the full
        // uptime.
        Double duration = (double) SystemClock.uptimeMillis() - startTime;
        // Only the first recording of a measure counts until commit clears the map; later calls
        // for the same measure are ignored.
        if (!this.measureMap.containsKey(measure.value)) {
            this.measureMap.put(measure.value, duration);
        }
    }

    public String getTrackPoint() {
        return "page_perf";
    }
}
