package app.ads;

import android.text.TextUtils;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.MonitorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.track.UtTracker;

/**
 * An ad's monitor events ("imp", "click", "close", "play_start", "play_end", "ext_close" ...):
 * each is written to the local ad trace with the monitor urls its bid holds for the event. No
 * monitor url is called.
 */
public class AdMonitorTracker {

    /** The event for every bid of the ad. */
    public void track(AdInfo adInfo, String event, boolean billing, boolean retry) {
        if (adInfo == null || adInfo.getBidInfoList() == null) {
            return;
        }
        for (BidInfo bidInfo : adInfo.getBidInfoList()) {
            track(bidInfo, event, billing, retry);
        }
    }

    public void track(BidInfo bidInfo, String event, boolean billing, boolean retry) {
        if (bidInfo == null) {
            return;
        }
        List<String> urls = new ArrayList<>();
        List<MonitorInfo> monitors = bidInfo.getMonitorList(event);
        if (monitors != null) {
            for (MonitorInfo monitor : monitors) {
                if (monitor != null && !TextUtils.isEmpty(monitor.getUrl())) {
                    urls.add(monitor.getUrl());
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("dsp", bidInfo.getDspName());
        params.put("billing", billing ? "1" : "0");
        params.put("retry", retry ? "1" : "0");
        params.put("monitors", TextUtils.join(",", urls));
        UtTracker.getInstance().sendTrace("xad_monitor", bidInfo.getImpressionId(), event, params);
    }
}
