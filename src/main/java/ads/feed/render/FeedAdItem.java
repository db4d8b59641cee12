/*
 * Wraps one loaded picture-text ad with its rendered view, its reporter and a status string, so a
 * list consumer can show it, read its title, report its display or give it back unused. Items that
 * carry an ad also get extras holding the title and "video" or "img" under "rst".
 */
package ads.feed.render;

import android.view.View;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

import ads.report.AdReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FeedAdItem {
    public final PictureTextExpressAd ad;
    public final Map<String, Object> extras;
    public final AdReporter tracker;
    public final String type;
    public final String uuid;
    public final FeedView view;

    public FeedAdItem(final String type, final FeedView view, final PictureTextExpressAd ad, final AdReporter tracker) {
        this.extras = new HashMap<>();
        this.type = type;
        this.view = view;
        this.ad = ad;
        this.tracker = tracker;
        // A fresh random id per item, so two wrappers of the same ad still differ.
        this.uuid = UUID.randomUUID().toString();
        if (ad != null) {
            this.extras.put("title", ad.getTitle());
            this.extras.put("rst", ad.hasVideo() ? "video" : "img");
        }
    }

    public String getTitle() {
        if (this.ad != null) {
            return this.ad.getTitle();
        }
        return null;
    }

    public View getView() {
        return this.view.getView();
    }

    /**
     * Only the exact string "200" counts as success, and FeedLoader builds every item with that
     * value.
     */
    public boolean isSuccess() {
        return "200".equals(this.type);
    }

    /**
     * Hands the SDK a fixed code and message to mark the ad unused; an item without an ad does
     * nothing.
     */
    public void unuseAd() {
        if (ad != null) {
            ad.unUseAd(30036, "\u5751\u4f4d\u4e0d\u8db3\uff0c\u5e7f\u544a\u88ab\u5f03\u7528");
        }
    }

    public void reportShow() {
        if (this.tracker != null) {
            this.tracker.reportBid("200", this.ad);
        }
    }
}
