/*
 * Click handler for ZalmeRexViewHolder cards that chooses between two paths. Items the holder
 * reports as a custom type only get an item-click report from AdStatsReporter. All other items get
 * a hot-point report and then have their action routed through the grid presenter's service.
 */
package app.feed.pad.holder;

import android.view.View;

import com.alibaba.vase.v2.petals.responsive.pad_feed.FeedPadGridPresenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;

import app.action.ActionRouter2;
import app.vase.stats.report.item.click.AdStatsReporter;

import java.util.Objects;

/**
 * Handles a click on the card body of a ZalmeRexViewHolder.
 */
public class MoreClickListener implements View.OnClickListener {
    public final ZalmeRexViewHolder holder;
    public final BasicItemValue item;

    public MoreClickListener(ZalmeRexViewHolder zalmeRexViewHolder, BasicItemValue basicItemValue) {
        this.holder = zalmeRexViewHolder;
        this.item = basicItemValue;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The early return stops custom-type items from also being reported and routed as ordinary
        // items.
        if (this.holder.isCustomType(this.item)) {
            BasicItemValue basicItemValue = this.item;
            ZalmeRexViewHolder zalmeRexViewHolder = this.holder;
            AdStatsReporter.reportItemClick(basicItemValue, zalmeRexViewHolder.presenter, zalmeRexViewHolder.rootView);
            return;
        }
        FeedPadGridPresenter feedPadGridPresenter = this.holder.gridPresenter;
        BasicItemValue basicItemValue2 = this.item;
        // Throws NullPointerException before reporting if gridPresenter is still null.
        Objects.requireNonNull(feedPadGridPresenter);
        FeedPadGridPresenter.reportItemHotPoint(basicItemValue2, feedPadGridPresenter);
        ActionRouter2.doAction(feedPadGridPresenter.mService, DebugModule.getActionFromBasicItem(basicItemValue2));
    }
}
