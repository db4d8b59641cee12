/*
 * Reports a click each time the expandable text view changes state. It picks the expand or
 * collapse spmD code from the nested "ut" map of the tracking params and sends that code with the
 * feed value of the config's component item.
 */
package app.alvenia.expandable;

import app.feed.util2.FeedUtils;
import app.stats.sdk.api.impl.helper.AdStatsReporter;

import com.alibaba.vase.v2.petals.widget.expandable.VaseFeedExpandableTextView;

import java.util.Map;

public class ExpandStatusListener implements VaseFeedExpandableTextView.OnStatusChangeListener {
    public final ExpandConfig owner;
    public final Map trackParams;

    public ExpandStatusListener(ExpandConfig expandConfig, Map map) {
        this.owner = expandConfig;
        this.trackParams = map;
    }

    @Override
    public void onStatusChange(VaseFeedExpandableTextView.StatusType statusType) {
        // A missing "ut" map, a non-string value or a failing report throws here and is only
        // printed, so tracking never interrupts the state change.
        try {
            Map map = (Map) this.trackParams.get("ut");
            String spmD = (String) map.get("expandSpmD");
            String collapseSpmD = (String) map.get("collapseSpmD");
            // Any status other than STATUS_EXPAND counts as a collapse and sends the collapse
            // code.
            if (VaseFeedExpandableTextView.StatusType.STATUS_EXPAND != statusType) {
                spmD = collapseSpmD;
            }
            AdStatsReporter.trackClick(FeedUtils.getFeedValue(this.owner.bridge), spmD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
