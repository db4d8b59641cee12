/*
 * Reacts to status changes of an expandable feed text view. An expand status is reported for the
 * feed item, and after every status change the presenter's "isMaxLine" node data is set from the
 * text view.
 */
package c.q0.k6.d.b.feed;

import app.shared.report.analytics.feed.helper.AdStatsReporter;

import com.alibaba.vase.v2.petals.widget.expandable.VaseFeedExpandableTextView;
import com.youku.upgc.dynamic.container.common.presenter.AlveniaCommonPresenter;
import com.youku.upgc.dynamic.container.post.SocialCircleFeedItemValue;

public final class ExpandStateListener implements VaseFeedExpandableTextView.h_2 {

    public final SocialCircleFeedItemValue feedItem;

    public final AlveniaCommonPresenter presenter;
    public final VaseFeedExpandableTextView textView;

    public ExpandStateListener(SocialCircleFeedItemValue feedItem, AlveniaCommonPresenter presenter, VaseFeedExpandableTextView textView) {
        this.feedItem = feedItem;
        this.presenter = presenter;
        this.textView = textView;
    }

    @Override
    public void a(VaseFeedExpandableTextView.StatusType statusType) {
        // The constant is on the left, so a null status just fails the match and is not reported.
        if (VaseFeedExpandableTextView.StatusType.STATUS_EXPAND == statusType) {
            AdStatsReporter.reportExpandStatus(feedItem, "zhankai");
        }
        // Runs for every status, expanded or not, so the node data is refreshed after each change.
        presenter.updateNodeData("isMaxLine", textView.k());
    }
}
