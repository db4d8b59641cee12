// Stand-in for the Alibaba crash reporter (com.alibaba.motu.crashreporter): sends the reports of a
// child process that reports on its own. No crash server exists here: the report is logged only.
package com.alibaba.motu.crashreporter;

import android.content.Context;

public final class CustomSendManager {
    private CustomSendManager() {
    }

    public static void sendBgAnr(Context context, CrashReport report) {
        if (report == null) {
            return;
        }
        LogUtil.e("sendBgAnr type=" + report.getReportType() + ", length="
                + (report.mReportContent == null ? 0 : report.mReportContent.length()) + ": no crash server");
    }
}
