// Stand-in for the Alibaba app-monitor SDK (com.alibaba.mtl.appmonitor): keeps the registered monitor points and counts the records
// committed to each, in memory; records are written to android.util.Log at debug level and never
// leave the device.
package com.alibaba.mtl.appmonitor;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class AppMonitor {
    private static final String TAG = "AppMonitor";
    static final Map<String, DimensionSet> DIMENSIONS = new ConcurrentHashMap<>();
    static final Map<String, MeasureSet> MEASURES = new ConcurrentHashMap<>();
    static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();

    public static void register(String module, String point, MeasureSet measures) {
        register(module, point, measures, null, false);
    }

    public static void register(String module, String point, MeasureSet measures, DimensionSet dimensions) {
        register(module, point, measures, dimensions, false);
    }

    public static void register(String module, String point, MeasureSet measures, DimensionSet dimensions, boolean internal) {
        String key = module + "/" + point;
        if (measures != null) {
            MEASURES.put(key, measures);
        }
        if (dimensions != null) {
            DIMENSIONS.put(key, dimensions);
        }
    }

    static void record(String module, String point, String what) {
        String key = module + "/" + point;
        AtomicInteger count = COUNTS.get(key);
        if (count == null) {
            count = new AtomicInteger();
            AtomicInteger previous = ((ConcurrentHashMap<String, AtomicInteger>) COUNTS).putIfAbsent(key, count);
            if (previous != null) {
                count = previous;
            }
        }
        count.incrementAndGet();
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, key + " " + what);
        }
    }

    /** Statistics records. */
    public static class Stat {
        public static void commit(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures) {
            record(module, point, dimensions + " " + measures);
        }
    }

    /** Success and failure records. */
    public static class Alarm {
        public static void commitSuccess(String module, String point) {
            record(module, point, "success");
        }

        public static void commitSuccess(String module, String point, String arg) {
            record(module, point, "success " + arg);
        }

        public static void commitFail(String module, String point, String errorCode, String errorMsg) {
            record(module, point, "fail " + errorCode + " " + errorMsg);
        }

        public static void commitFail(String module, String point, String arg, String errorCode, String errorMsg) {
            record(module, point, "fail " + arg + " " + errorCode + " " + errorMsg);
        }
    }
}
