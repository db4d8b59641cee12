// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report.event.tracker): reports one SDK
// event (a code and its detail, e.g. an HTTP DNS lookup) to the SDK's server. No server is
// reached here, so the event is logged.
package com.hihonor.adsdk.base.report.event.tracker;

import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;

public class DlnaUtils {
    private final String adUnitId;
    private final AdEventParams params;
    private final int code;
    private final String detail;

    public DlnaUtils(String adUnitId, AdEventParams params, int code, String detail) {
        this.adUnitId = adUnitId;
        this.params = params;
        this.code = code;
        this.detail = detail;
    }

    public void report() {
        HiAdsLog.i("EventReport", "code=%d detail=%s adUnitId=%s requestId=%s", code, detail, adUnitId,
                params == null ? null : params.getRequestId());
    }
}
