/*
 * On click, opens the feedback panel for a grid card by handing AdStatsReporter.showFeedback the
 * card root, the feedback button and feedItem, plus two callbacks: ShadowInflateCallback for the
 * mask and FooterDismissCallback for the footer refresh.
 */
package app.feed.pad.holder;

import android.view.View;

import app.vase.stats.report.item.click.AdStatsReporter;

public class FeedbackClickListener implements View.OnClickListener {
    public final FeedPadGridHolder holder;

    public FeedbackClickListener(FeedPadGridHolder feedPadGridHolder) {
        this.holder = feedPadGridHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FeedPadGridHolder feedPadGridHolder = this.holder;
        // Both callbacks are built fresh on each click and read the holder's fields only when they
        // run.
        AdStatsReporter.showFeedback(feedPadGridHolder.rootView, feedPadGridHolder.feedBackButton, feedPadGridHolder.feedItem, new ShadowInflateCallback(feedPadGridHolder), new FooterDismissCallback(feedPadGridHolder));
    }
}
