// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report.event.task): reports an ad event
// (an error code and message of an ad unit) to the SDK's ad server. No ad server is reached here,
// so the report is logged.
package com.hihonor.adsdk.base.report.event.task;

import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;

public class AdReportTask {
    private final int code;
    private final String msg;
    private final String adUnitId;
    private final AdEventParams params;

    public AdReportTask(int code, String msg, String adUnitId, AdEventParams params) {
        this.code = code;
        this.msg = msg;
        this.adUnitId = adUnitId;
        this.params = params;
    }

    public void execute() {
        HiAdsLog.i("AdReportTask", "code=%d msg=%s adUnitId=%s requestId=%s", code, msg, adUnitId,
                params == null ? null : params.getRequestId());
    }

    public void report() {
        execute();
    }
}
