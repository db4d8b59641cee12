package com.youku.onepage.service.detail.log;

/** Writes the detail page's remote log. */
public interface LogReportService {
    void reportTLog(String module, String tag, String message);
}
