/*
 * Handles a click on a FolderFeedHolder card, choosing between two paths by the holder's
 * isTargetType check on the clicked value. Target items go to the ad statistics click report with
 * the holder's item and root view; all others report a hot point through the presenter and then
 * route the value's action through the presenter's service.
 */
package app.feed.folder.pad;

import android.view.View;

import app.vase.stats.report.item.click.AdStatsReporter;
import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.responsive.pad_feed.FeedPadGridPresenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;

public class FolderItemClickListener implements View.OnClickListener {
    public final FolderFeedHolder holder;
    public final BasicItemValue value;

    public FolderItemClickListener(FolderFeedHolder holder, BasicItemValue value) {
        this.holder = holder;
        this.value = value;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Exactly one branch runs, so target items are never routed here and other items never
        // reach the ad click report.
        if (this.holder.isTargetType(this.value)) {
            AdStatsReporter.reportItemClick(this.value, this.holder.item, this.holder.rootView);
        } else {
            FeedPadGridPresenter.reportItemHotPoint(this.value, this.holder.presenter);
            ActionRouter2.route(this.holder.presenter.mService, DebugModule.getActionFromBasicItem(this.value));
        }
    }
}
