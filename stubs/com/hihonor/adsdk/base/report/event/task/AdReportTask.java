// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report.event.task): reports an ad event
// (an error code and message of an ad unit) to the SDK's ad server. No ad server is reached here,
// so the report is logged.
package com.hihonor.adsdk.base.report.event.task;

import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdReportTask {
    private final int code;
    private final String msg;
    private final String adUnitId;
    private final AdEventParams params;
    private final Map<String, String> extras = new LinkedHashMap<>();

    public AdReportTask(int code, String msg, String adUnitId, AdEventParams params) {
        this.code = code;
        this.msg = msg;
        this.adUnitId = adUnitId;
        this.params = params;
    }

    public void execute() {
        HiAdsLog.i("AdReportTask", "code=%d msg=%s adUnitId=%s requestId=%s extras=%s", code, msg, adUnitId,
                params == null ? null : params.getRequestId(), extras);
    }

    public void report() {
        execute();
    }

    /** Adds a value to the report. */
    public AdReportTask putParam(String key, String value) {
        if (key != null) {
            extras.put(key, value);
        }
        return this;
    }
}
