// Stand-in for the Alibaba crash reporter's Youku part (com.alibaba.motu.crashreporter.youku): adds
// the app's own switches to a report before it is sent.
package com.alibaba.motu.crashreporter.youku;

import com.alibaba.motu.crashreporter.CrashReport;

public final class CrashReportDecroator {
    private CrashReportDecroator() {
    }

    public static CrashReport decroate(CrashReport report) {
        if (report != null) {
            report.setProperty("childProcessAlone", String.valueOf(GlobalInfo.mChildProcessAlone));
            report.setProperty("uploadYKExtraInfo", String.valueOf(GlobalInfo.mUploadYKExtraInfo));
        }
        return report;
    }
}
