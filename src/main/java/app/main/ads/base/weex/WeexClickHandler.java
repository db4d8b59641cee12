package app.main.ads.base.weex;

import com.alimm.xadsdk.base.model.BidInfo;

import java.util.HashMap;
import java.util.Map;

import ad.deeplink.handler.ClickDuration;
import ad.interaction.callback.ClickCallback;
import app.core.sdk.ad.internal.helper.AdStatsReporter;

/**
 * One click that opened an ad's Weex landing page: when the page clicks through or closes, the
 * time from the click is reported with the ad.
 */
public class WeexClickHandler {
    public long clickTime;
    public ClickDuration duration;
    public BidInfo bidInfo;
    public String url;

    public final ClickCallback callback = new ClickCallback() {
        @Override
        public void onClose() {
            report("close");
        }

        @Override
        public void onClick() {
            report("click");
        }
    };

    private void report(String action) {
        long now = System.currentTimeMillis();
        if (duration != null) {
            duration.endTime = now;
        }
        Map<String, String> args = new HashMap<>(8);
        args.put("url", url);
        args.put("action", action);
        args.put("duration", String.valueOf(now - clickTime));
        if (bidInfo != null) {
            args.put("impid", bidInfo.getImpressionId());
        }
        AdStatsReporter.sendTrace("xad_trace", "xad_weex_landing", bidInfo != null ? String.valueOf(bidInfo.getType()) : "", "", args);
    }
}
