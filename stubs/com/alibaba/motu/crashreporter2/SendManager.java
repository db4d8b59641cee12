// Stand-in for the Alibaba crash reporter's sender (com.alibaba.motu.crashreporter2). No crash server
// exists here: an ANR report is logged and its log file, now handled, is removed so that it is not
// reported again.
package com.alibaba.motu.crashreporter2;

import com.alibaba.motu.crashreporter.CrashReport;
import com.alibaba.motu.crashreporter.LogUtil;

import java.io.File;

public class SendManager {
    public void sendAnrReport(CrashReport report) {
        if (report == null) {
            return;
        }
        LogUtil.e("sendAnrReport " + report.getProperty("fileName") + ": no crash server");
        String path = report.getProperty("filePath");
        if (path != null) {
            new File(path).delete();
        }
    }
}
