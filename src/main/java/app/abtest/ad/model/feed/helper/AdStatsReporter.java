package app.abtest.ad.model.feed.helper;

import android.app.Activity;

import ad.util.AdUtil;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.oneadsdk.model.AdvItem;

/**
 * Ad data of the double-feed (zalmerex) ad cards, made ready while their models parse an item:
 * the item's feed value, its bid-based ad fields, and the unified ad bound to the page it shows in.
 */
public class AdStatsReporter {

    /** The item's feed value; null when the item or its property is not one. */
    public static FeedItemValue toItemValue(ComponentItem item) {
        return app.vase.stats.report.item.click.AdStatsReporter.toFeedItemValue(item);
    }

    /**
     * Fills the ad card's empty title, image and uploader name from its bid's native content, as
     * the card draws them.
     */
    public static void prepareItemValue(FeedItemValue itemValue) {
        app.vase.stats.report.item.click.AdStatsReporter.prepareAdItem(itemValue);
    }

    /**
     * Binds the item's unified ad to the page activity: the raw "unifyAd" data is turned into
     * unifyAdvItem when not done yet, and the page's spm-cnt is put in the ad's extend, which its
     * exposure reports read.
     */
    public static void bindActivity(FeedItemValue itemValue, Activity activity) {
        if (itemValue == null) {
            return;
        }
        if (itemValue.unifyAdvItem == null && itemValue.unifyAd != null) {
            try {
                itemValue.unifyAdvItem = itemValue.unifyAd.toJavaObject(AdvItem.class);
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
        if (itemValue.unifyAdvItem != null && activity != null) {
            itemValue.unifyAdvItem.putExtend("spm-cnt", AdUtil.getSpmCnt(activity));
        }
    }
}
