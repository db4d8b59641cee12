// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.httpdns): passes the HTTP DNS SDK's lookup
// data to the ad SDK's log.
package com.hihonor.adsdk.base.httpdns;

import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.hm.httpdns.DataReporter;

import java.util.Map;

public class HttpDnsDataReporter implements DataReporter {
    @Override
    public void report(String eventId, Map<String, String> data) {
        HiAdsLog.i("HttpDnsDataReporter", "event=%s data=%s", eventId, String.valueOf(data));
    }
}
