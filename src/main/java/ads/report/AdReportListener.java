/*
 * Turns ad callbacks into oad_exp events with code 200. A click is tagged exposure_type CUM, an
 * impression SUS, and close and skip both go through reportClose. Every callback writes into
 * reporter.params, which is only set by reportBid, so a callback before reportBid throws on the
 * null map.
 */
package ads.report;

import app.feed.player.util.FeedPlayerUtils;

import com.hihonor.adsdk.base.callback.AdListener;

public class AdReportListener extends AdListener {
    public final AdReporter reporter;

    public AdReportListener(AdReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onAdClicked() {
        reporter.params.put("exposure_type", "CUM");
        FeedPlayerUtils.sendOneAdsEvent("oad_exp", "200", reporter.params);
    }

    @Override
    public void onAdClosed() {
        reporter.reportClose();
    }

    @Override
    public void onAdImpression() {
        reporter.params.put("exposure_type", "SUS");
        FeedPlayerUtils.sendOneAdsEvent("oad_exp", "200", reporter.params);
    }

    @Override
    public void onAdSkip(int state) {
        reporter.reportClose();
    }
}
