/*
 * On click, opens the feedback panel for a ZalmeRexViewHolder card, passing the card root, the
 * more button and the holder's presenter item, with FeedbackShadowCallback to show the mask and
 * null for the second callback.
 */
package app.feed.pad.holder;

import android.view.View;

import app.vase.stats.report.item.click.AdStatsReporter;

public class FeedbackShowClickListener implements View.OnClickListener {
    public final ZalmeRexViewHolder holder;

    public FeedbackShowClickListener(ZalmeRexViewHolder zalmeRexViewHolder) {
        this.holder = zalmeRexViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ZalmeRexViewHolder zalmeRexViewHolder = this.holder;
        AdStatsReporter.showFeedback(zalmeRexViewHolder.rootView, zalmeRexViewHolder.moreButton, zalmeRexViewHolder.presenter, new FeedbackShadowCallback(zalmeRexViewHolder), null);
    }
}
