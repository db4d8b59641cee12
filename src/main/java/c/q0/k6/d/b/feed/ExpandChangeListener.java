/*
 * Listens for expand changes on an expandable feed text view and, when the text expands, reports
 * the expand status for its feed item through AdStatsReporter.
 */
package c.q0.k6.d.b.feed;

import app.shared.report.analytics.feed.helper.AdStatsReporter;

import com.alibaba.vase.v2.petals.widget.expandable.VaseFeedExpandableTextView;
import com.youku.upgc.dynamic.container.post.SocialCircleFeedItemValue;

public final class ExpandChangeListener implements VaseFeedExpandableTextView.k_2 {

    public final SocialCircleFeedItemValue feedItem;

    public ExpandChangeListener(SocialCircleFeedItemValue feedItem) {
        this.feedItem = feedItem;
    }

    @Override
    public void a(boolean expand) {
        // Collapsing reports nothing; only a true argument leads to a report.
        if (expand) {
            AdStatsReporter.reportExpandStatusChange(feedItem, "zhankai");
        }
    }
}
