// Stand-in for the Alibaba crash reporter (com.alibaba.motu.crashreporter): one crash record.
package com.alibaba.motu.crashreporter;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

    /**
     * A report of a crash or ANR log file: its text, its type ("anr" for *anr.log files, else
     * "native"), the file's name and path and the reporter's properties. isJava marks a Java crash.
     */
    public static CrashReport buildCrashReport(Context context, File file, ReporterContext reporterContext,
            boolean isJava) {
        String content;
        try {
            content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            content = "";
        }
        CrashReport report = new CrashReport(content);
        String name = file.getName();
        report.setReportType(isJava ? "java" : name.endsWith("anr.log") ? "anr" : "native");
        report.setProperty("fileName", name);
        report.setProperty("filePath", file.getAbsolutePath());
        if (reporterContext != null) {
            for (Map.Entry<String, String> e : reporterContext.getProperties().entrySet()) {
                report.setProperty(e.getKey(), e.getValue());
            }
        }
        return report;
    }
}
