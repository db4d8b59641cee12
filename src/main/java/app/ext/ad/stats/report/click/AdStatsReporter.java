package app.ext.ad.stats.report.click;

import app.core.arch.item.ComponentItem;
import app.core.onead.AdConfig;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;

/**
 * Click report of a card item that carries an ad: the ad's click monitors are sent through the ad
 * SDK's expose manager.
 */
public class AdStatsReporter {

    /** Items without an ad, and clicks before the ad SDK is set up, report nothing. */
    public static void report(ComponentItem item) {
        if (item == null) {
            return;
        }
        BasicItemValue value = DebugModule.getBasicItemValue(item);
        if (value == null || value.ad == null) {
            return;
        }
        AdConfig adConfig = AdConfig.getInstance();
        if (!adConfig.hasInit || adConfig.getExposeManager() == null) {
            return;
        }
        adConfig.getExposeManager().dispatchClick(value.ad, false, false);
    }
}
