/*
 * Sends bid and exposure traces for an express ad through AdHelper. reportBid builds a fresh
 * parameter map for the slot and, when an ad is given, adds its request id, ad id, type and
 * landing URL. It stores that map in params and stamps the seconds elapsed since startTime.
 * reportExposure then reuses and adds to the same map. So params must be set, by reportBid or
 * directly, before reportExposure runs, or that call fails on a null map.
 */
package c.q0.g7.tracking;

import android.content.Context;
import android.os.SystemClock;

import ad.weex.util.AdHelper;

import com.hihonor.adsdk.base.api.BaseExpressAd;

import java.util.HashMap;
import java.util.Map;

public class AdTrackingReporter {
    public final Context context;
    public String adSlot;
    public String adType;
    /**
     * Held in SystemClock.elapsedRealtime milliseconds, because reportBid subtracts it from that
     * clock.
     */
    public double startTime;
    public Map<String, String> params;
    public AdTrackingReporter(Context context) {
        this.context = context;
    }

    public final void reportExposure(String exposureType, String status) {
        Map<String, String> params = this.params;
        String adType = this.adType;
        params.put("adType", adType);
        params.put("exposure_type", exposureType);
        // Writes into the shared map, so bid keys such as time also go out with each exposure, and
        // each new exposure overwrites exposure_type.
        AdHelper.reportOneAds("oad_exp", status, params);
    }

    public void reportBid(String status, BaseExpressAd baseExpressAd) {
        double elapsedRealtime = (double) SystemClock.elapsedRealtime();
        // Converted to seconds: a start at 2000 ms and a bid at 3500 ms gives 1.5.
        double seconds = (elapsedRealtime - this.startTime) / 1000.0d;
        Map<String, String> buildAdParams = AdHelper.buildAdParams(this.context, this.adSlot);
        if (baseExpressAd != null) {
            String reqId = baseExpressAd.getRequestId();
            // The cast requires buildAdParams to return a HashMap; any other Map type throws
            // ClassCastException.
            HashMap<String, String> reqid = (HashMap<String, String>) buildAdParams;
            reqid.put("reqId", reqId);
            reqid.put("ie", baseExpressAd.getAdId());
            reqid.put("rst", baseExpressAd.getAdType());
            reqid.put("url", baseExpressAd.getLandingPageUrl());
        }
        this.params = buildAdParams;
        ((HashMap<String, String>) buildAdParams).put("time", String.valueOf(seconds));
        Map<String, String> params = this.params;
        String adType = this.adType;
        params.put("adType", adType);
        AdHelper.reportOneAds("oad_bid", status, params);
    }

}
