/*
 * Sends the request, bid and exposure events for one ad slot. reportRequest stamps the start time
 * and sends oad_req; reportBid builds the parameter map, adds the ad's Args and the elapsed time,
 * and sends oad_bid. That map is then reused and changed by reportClose and AdReportListener, so
 * calls must go request, bid, then exposure events.
 */
package ads.report;

import android.content.Context;
import android.os.SystemClock;

import app.feed.player.util.FeedPlayerUtils;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.youku.hihonor.ads.config.SlotID;
import com.youku.hihonor.ads.ut.Args;

import java.util.Map;

public class AdReporter {
    public final Context context;
    public SlotID slotId;
    public double requestTime;
    public Map<String, String> params;

    public AdReporter(Context context) {
        this.context = context;
    }

    public void reportClose() {
        Map<String, String> params = this.params;
        params.put("exposure_type", "CLOSE");
        FeedPlayerUtils.sendOneAdsEvent("oad_exp", "200", params);
    }

    public void reportRequest() {
        requestTime = SystemClock.elapsedRealtime();
        Map<String, String> params = FeedPlayerUtils.buildAdParams(context, slotId);
        FeedPlayerUtils.sendOneAdsEvent("oad_req", "200", params);
    }

    public void reportBid(String retCode, BaseExpressAd ad) {
        // elapsedRealtime counts milliseconds, so this is in seconds: 1500 ms after the request
        // gives 1.5. If reportRequest never ran, requestTime is 0 and this is the time since boot.
        double sinceMs = (SystemClock.elapsedRealtime() - requestTime) / 1000.0;
        Map<String, String> p = FeedPlayerUtils.buildAdParams(context, slotId);
        if (ad != null) {
            p.putAll(Args.create(ad));
        }
        this.params = p;
        params.put("time", String.valueOf(sinceMs));
        FeedPlayerUtils.sendOneAdsEvent("oad_bid", retCode, this.params);
    }
}
