// Stand-in for the Alibaba crash reporter (com.alibaba.motu.crashreporter): one crash record.
package com.alibaba.motu.crashreporter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrashReport {
    public final String mReportContent;
    private final Map<String, String> properties = new ConcurrentHashMap<>();
    private volatile String reportType = "java";

    public CrashReport(String reportContent) {
        this.mReportContent = reportContent;
    }

    public String getProperty(String key) {
        return key == null ? null : properties.get(key);
    }

    public void setProperty(String key, String value) {
        if (key != null && value != null) {
            properties.put(key, value);
        }
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String type) {
        this.reportType = type;
    }
}
