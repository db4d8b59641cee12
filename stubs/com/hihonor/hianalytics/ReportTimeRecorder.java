// Stand-in for the Honor analytics SDK (com.hihonor.hianalytics): when each tag and type was last
// reported (0 = never), and the last report of the default config.
package com.hihonor.hianalytics;

import java.util.concurrent.ConcurrentHashMap;

public final class ReportTimeRecorder {
    private static final ConcurrentHashMap<String, Long> TIMES = new ConcurrentHashMap<>();
    private static volatile long defaultReportTime;

    private ReportTimeRecorder() {
    }

    private static String key(String tag, String name) {
        return tag + "-" + name;
    }

    public static long getLastReportTime(String tag, String name) {
        if ("_default_config_tag".equals(tag)) {
            return defaultReportTime;
        }
        Long time = TIMES.get(key(tag, name));
        return time == null ? 0 : time;
    }

    public static void recordReportTime(long time, String tag, String name) {
        TIMES.put(key(tag, name), time);
    }

    public static void recordReportTime(long time) {
        defaultReportTime = time;
    }
}
