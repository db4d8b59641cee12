/*
 * Click handler for a grid card. It first reports a hot-point event for the item and then runs the
 * item's action through ActionRouter2, using the presenter's service.
 */
package app.feed.pad.holder;

import android.view.View;

import com.alibaba.vase.v2.petals.responsive.pad_feed.FeedPadGridPresenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;

import app.action.ActionRouter2;

import java.util.Objects;

public class ItemDetailClickListener implements View.OnClickListener {
    public final FeedPadGridHolder holder;
    /**
     * Captured at construction, so a click acts on the item bound then, not on whatever
     * holder.item holds later.
     */
    public final BasicItemValue item;

    public ItemDetailClickListener(FeedPadGridHolder feedPadGridHolder, BasicItemValue basicItemValue) {
        this.holder = feedPadGridHolder;
        this.item = basicItemValue;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FeedPadGridPresenter feedPadGridPresenter = this.holder.presenter;
        BasicItemValue basicItemValue = this.item;
        // Throws NullPointerException if the presenter was never bound, before any report is made.
        Objects.requireNonNull(feedPadGridPresenter);
        FeedPadGridPresenter.reportItemHotPoint(basicItemValue, feedPadGridPresenter);
        ActionRouter2.doAction(feedPadGridPresenter.mService, DebugModule.getActionFromBasicItem(basicItemValue));
    }
}
