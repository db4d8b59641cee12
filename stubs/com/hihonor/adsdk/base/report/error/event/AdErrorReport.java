// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report.error.event): reports an SDK error
// (code and message) to the SDK's ad server. No ad server is reached here, so it is logged.
package com.hihonor.adsdk.base.report.error.event;

import com.hihonor.adsdk.base.log.HiAdsLog;

public class AdErrorReport {
    private final int code;
    private final String msg;

    public AdErrorReport(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public void report() {
        HiAdsLog.e("AdErrorReport", "code=%d msg=%s", code, msg);
    }
}
