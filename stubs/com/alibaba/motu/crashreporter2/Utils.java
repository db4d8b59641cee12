// Stand-in for the Alibaba crash reporter's helpers (com.alibaba.motu.crashreporter2): the values of
// the stats event sent for a replenished ANR report.
package com.alibaba.motu.crashreporter2;

import com.alibaba.motu.crashreporter.CrashReport;

import java.util.HashMap;

public final class Utils {
    private Utils() {
    }

    public static HashMap<String, String> createAnrHashMap(CrashReport report) {
        HashMap<String, String> map = new HashMap<>();
        if (report == null) {
            return map;
        }
        map.put("reportType", report.getReportType());
        String fileName = report.getProperty("fileName");
        if (fileName != null) {
            map.put("fileName", fileName);
        }
        map.put("length", String.valueOf(report.mReportContent == null ? 0 : report.mReportContent.length()));
        return map;
    }
}
